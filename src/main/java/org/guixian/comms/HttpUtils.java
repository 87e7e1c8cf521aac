/*
 * Sends a signed form POST: params goes URL-encoded beside sign, which is the lowercase hex MD5 of
 * params followed by key. The reply body comes back as UTF-8 text, and every exception, timeout or
 * non-200 status ends in null.
 */
package org.guixian.comms;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HttpUtils {
    //POST params 和签名 sign=md5(params+key)，返回服务器应答，失败返回 null
    public static String submitPostDataWithsign(String url, String params, String key) {
        try {
            // The hash covers the raw params, not the encoded text; for example, params {a:'1'}
            // with key k signs the string {a:'1'}k.
            String body = "params=" + URLEncoder.encode(params, "UTF-8") + "&sign=" + md5(params + key);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception ex) {
            Util.LogInfo("HttpUtils.submitPostDataWithsign.err:" + ex.getMessage());
            return null;
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
