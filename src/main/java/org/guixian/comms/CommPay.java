/*
 * Shared storage and server helpers. One private preferences file holds the openid, member flags
 * and consent. GetData and SaveData take an explicit Context, while getDeviceID, the openid
 * methods and checkSdkPermission use the static context, so setContext must run before them.
 * loginCallBackV sends a login report as a signed POST and returns the server's reply or null.
 */
package org.guixian.comms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;

import com.pp.sdk.PrivUtil;

public class CommPay {
    public enum D_VERSION {
        DV_DEVICEID
    }

    public static final int ACTIVITY_BACK_CODE_LOGIN = 8001;
    public static final int ACTIVITY_BACK_CODE_PAY = 8002;
    //游戏服务器地址，可用 -Dgx.webhost=... 指定
    public static String WEB_HOST = System.getProperty("gx.webhost", "http://localhost:8086/");
    /**
     * Built once at class load from WEB_HOST, so reassigning WEB_HOST later leaves LOGIN_HOST
     * unchanged.
     */
    public static String LOGIN_HOST = WEB_HOST + "miz_login.jsp";

    private static final String PREFS = "gxpay";
    private static final String OPENID_STR = "OPENID_STR";
    private static final String IS_HUIYUAN_STR = "IS_HUIYUAN_STR";
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    //设备标识只有 DV_DEVICEID（ANDROID_ID）一种
    public static void setDeviceVersion(D_VERSION version) {
    }

    public static String getDeviceID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String GetData(Context ctx, String key, String defValue) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void SaveData(Context ctx, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // GetData already sees the value.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveStorageOpenid(String openid) {
        SaveData(context, OPENID_STR, openid);
    }

    //未登录时为 "-1"
    public static String getStorageOpenid() {
        return GetData(context, OPENID_STR, "-1");
    }

    /**
     * suffix selects one flag: for example, suffix A reads IS_HUIYUAN_STRA. A missing key reads 0,
     * and only a stored 1 gives true.
     */
    public static boolean GetIsHuiyuan(Context ctx, String suffix) {
        return "1".equals(GetData(ctx, IS_HUIYUAN_STR + suffix, "0"));
    }

    public static void SaveIsHuiyuan(Context ctx, String suffix) {
        SaveData(ctx, IS_HUIYUAN_STR + suffix, "1");
    }

    //已同意隐私协议
    public static boolean checkSdkPermission() {
        return "1".equals(GetData(context, PrivUtil.PRIV_XIEYI, "0"));
    }

    //登录信息上报服务器，返回会员状态，请求失败返回 null
    public static String loginCallBackV(String userinfo, String openId, String pkg, String deviceidnew, String key) {
        String url = LOGIN_HOST + "?Action=loginv&openId=" + openId + "&pkg=" + pkg;
        if (deviceidnew != null)
            url += "&deviceidnew=" + deviceidnew;
        // Only the closing brace is added here, so userinfo must arrive without one.
        return HttpUtils.submitPostDataWithsign(url, userinfo + "}", key);
    }

    public static void showResultDialog(Activity activity, String msg) {
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
