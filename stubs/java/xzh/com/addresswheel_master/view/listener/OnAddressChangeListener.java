// Stand-in for the AddressWheel library (xzh.com.addresswheel_master), written from the app's calls.
package xzh.com.addresswheel_master.view.listener;

/** Told the region confirmed on the ChooseAddressWheel. */
public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String district);
}
