// Stand-in for the AddressWheel library (xzh.com.addresswheel_master), written from the app's calls.
package xzh.com.addresswheel_master.model;

/** Top of the region file address.txt: {"Result": {...}}. */
public class AddressModel {
    public AddressDtailsEntity Result;
}
