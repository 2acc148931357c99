package com.test.utils;

import org.json.JSONObject;

public class Jsu {

    /**
     * The field as text, or def when the object lacks it.
     */
    public static String getString(String key, String def, JSONObject object) {
        return object.optString(key, def);
    }
}
