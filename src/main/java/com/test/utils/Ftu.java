package com.test.utils;

/**
 * Stand-in: the app hides the config server's address behind decodeStr, and that encoding is not
 * known here. This hands its argument back unchanged; Cas.HTP_URL is given in plain form.
 */
public class Ftu {
    public static String decodeStr(String str) {
        return str;
    }
}
