package com.test.utils;

/**
 * Where the ad config is served: HTP_URL is a setting (system property htp.url) that points at
 * this machine; HTP_CHAN is this channel's config path under it.
 */
public class Cas {
    public static String HTP_URL = System.getProperty("htp.url", "http://127.0.0.1:8765/");
    public static final String HTP_CHAN = "mck/config.json";
}
