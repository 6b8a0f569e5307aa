// Stand-in for the PhotoPicker library (com.lidong.photopicker), written from the app's calls.
package com.lidong.photopicker;

/** How many photos the picker lets the user choose: MULTI allows up to the intent's max total. */
public enum SelectModel {
    MULTI
}
