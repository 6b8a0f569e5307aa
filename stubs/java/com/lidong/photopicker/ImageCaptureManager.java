// Stand-in for the PhotoPicker library (com.lidong.photopicker), written from the app's calls.
package com.lidong.photopicker;

/**
 * The library's camera-capture helper. The app only declares fields of this type and never
 * creates or calls one, so the stand-in has no members.
 */
public class ImageCaptureManager {
}
