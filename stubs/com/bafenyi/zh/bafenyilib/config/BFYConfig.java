/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): the online parameters that the real
 * SDK fetches from the maker's server. The stand-in holds only what is put into it; none by
 * default.
 */
package com.bafenyi.zh.bafenyilib.config;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    private static final Map<String, String> otherParams = new HashMap<>();

    public static void setOtherParams(String key, String value) {
        otherParams.put(key, value);
    }

    public static String getOtherParamsForKey(String key, String defValue) {
        String value = otherParams.get(key);
        return value == null ? defValue : value;
    }
}
