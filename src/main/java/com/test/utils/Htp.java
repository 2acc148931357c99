/*
 * Performs one blocking HTTP request and turns a 200 answer's body into a JSONObject; every
 * failure path, from a bad URL to a parse error, ends in null.
 */
package com.test.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Htp {

    /**
     * Sends the request and parses the answer as JSON; null when the request or the parse fails.
     */
    public static JSONObject getObj(String url, String method, String body, int timeoutSeconds) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // Seconds become milliseconds, e.g. 10 gives 10000 ms for both connecting and reading.
            conn.setConnectTimeout(timeoutSeconds * 1000);
            conn.setReadTimeout(timeoutSeconds * 1000);
            if (body != null && !body.isEmpty()) {
                // Output is enabled only when there is a body; an empty or null body sends none.
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            // Any other status, including other 2xx codes, yields null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bytes.write(buf, 0, n);
                }
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every return path, the null ones included.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
