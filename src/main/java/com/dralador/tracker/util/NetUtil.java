/*
 * Performs one blocking GET per call, with the parameters URL-encoded into the query, and returns
 * the body or null.
 */
package com.dralador.tracker.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls: run them off the main thread.
 */
public class NetUtil {

    private static final String TAG = "NetUtil";
    /**
     * Used for both the connect and the read timeout, 10 seconds each.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * GETs url with params (may be null) added as a query string. Returns the body of a 2xx
     * answer, or null (logged) on any failure.
     */
    public static byte[] get(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url + query(params)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 fails, e.g. 204 passes while 302 or 404 return null.
            if (code / 100 != 2) {
                TrackerLog.e(TAG, url + " answered " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read gives -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            TrackerLog.e(TAG, url + " failed: " + e);
            return null;
        } finally {
            // connection is null only if building the URL or opening it failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String query(Map<String, String> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The first pair gets ? and the rest &, e.g. a=1 and b=x y become ?a=1&b=x+y.
            sb.append(sb.length() == 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
