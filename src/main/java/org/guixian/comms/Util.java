/*
 * Debug-gated logging, plus re-sending a query URL as a signed POST.
 */
package org.guixian.comms;

import android.content.Context;
import android.util.Log;

public class Util {
    public static boolean isDebug;

    public static void LogInfo(String msg) {
        if (isDebug)
            Log.i("Util", msg);
    }

    //把 GET 形式的 url 以签名 POST 发出，Action 换成 action，返回应答的字节，失败返回 null
    public static byte[] sendGetToPost(Context ctx, String url, String action, String key) {
        int q = url.indexOf('?');
        // Action is stripped only when it is the first query pair. For example,
        // a.jsp?Action=x&id=5 with action y posts id=5 to a.jsp?Action=y. With no ? in url, the
        // substring call below throws.
        String params = url.substring(q + 1).replaceFirst("^Action=[^&]*&?", "");
        String ret = HttpUtils.submitPostDataWithsign(url.substring(0, q) + "?Action=" + action, params, key);
        return ret == null ? null : ret.getBytes();
    }
}
