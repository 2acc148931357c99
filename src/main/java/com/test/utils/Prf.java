/*
 * Wraps one private SharedPreferences file named prf behind a shared instance; init must run
 * before any get or put, since sp stays null until then. Writes use apply, so a stored value is
 * readable at once although it reaches disk later.
 */
package com.test.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the ad config fields and the toolbox's first-open flag.
 */
public class Prf {
    private static final Prf prf = new Prf();
    private SharedPreferences sp;

    public static Prf get() {
        return prf;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("prf", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
