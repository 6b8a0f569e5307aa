// Stand-in for the AddressWheel library (xzh.com.addresswheel_master), written from the app's calls.
package xzh.com.addresswheel_master.utils;

import com.alibaba.fastjson.JSON;

/** Reads JSON text into an object of the given class. */
public class JsonUtil {

    /** The parsed object, or null when json is null or not valid JSON for the class. */
    public static <T> T parseJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
