// Stand-in for the AddressWheel library (xzh.com.addresswheel_master), written from the app's calls.
package xzh.com.addresswheel_master.model;

import java.util.List;

/**
 * The region data of address.txt: the region the wheel opens on (Province, City, Area) and the
 * province → city → district tree (ProvinceItems.Province).
 */
public class AddressDtailsEntity {
    public String Province;
    public String City;
    public String Area;
    public ProvinceItemsEntity ProvinceItems;

    public static class ProvinceItemsEntity {
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity {
        public String Name;
        public List<CityEntity> City;
    }

    public static class CityEntity {
        public String Name;
        /** District names. */
        public List<String> Area;
    }
}
