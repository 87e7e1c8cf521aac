/*
 * Gives the game script an account deregistration: UnregAccount asks for confirmation and, on
 * confirm, sends message 1 to the handler stored by SetUnregHandler. DoUnReg posts the signed
 * request on a new thread, so the caller never waits on the network. SetUnregHandler must run
 * first, because the dialog needs the stored activity and the click needs the stored handler.
 */
package com.dting.comm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import org.guixian.comms.HttpUtils;

public class GxUtil {
    public static String OID;
    private static Handler unregHandler;
    private static Activity activity;

    public static void SetUnregHandler(Handler handler, Activity act) {
        unregHandler = handler;
        activity = act;
    }

    //游戏脚本调用：确认后向 unregHandler 发消息 1
    public static void UnregAccount() {
        // Dialogs must be built on the UI thread; runOnUiThread runs the work at once if the
        // caller is already on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle("注销账号")
                        .setMessage("注销后账号信息和会员状态将被清除，确定注销吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                unregHandler.sendEmptyMessage(1);
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
    }

    //在自己的线程里提交注销请求
    public static void DoUnReg(final String url, final String oid, final String pkg, final String deviceidnew, final String comp, final String key) {
        new Thread() {
            public void run() {
                String params = "{ openid:'" + oid + "' ,pkg:'" + pkg + "' ,comp:'" + comp + "'";
                // Only deviceidnew is optional; any other null argument goes into the text as the
                // word null.
                if (deviceidnew != null)
                    params += " ,deviceidnew:'" + deviceidnew + "'";
                HttpUtils.submitPostDataWithsign(url, params + "}", key);
            }
        }.start();
    }
}
