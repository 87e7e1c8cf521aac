/*
 * Records privacy consent as 1 under PRIV_XIEYI in CommPay's preferences, which checkSdkPermission
 * reads back.
 */
package com.pp.sdk;

import android.content.Context;

import org.guixian.comms.CommPay;

public class PrivUtil {
    public static final String PRIV_XIEYI = "PRIV_XIEYI";

    //隐私协议已同意
    public static void receiveXieyi(Context ctx) {
        CommPay.SaveData(ctx, PRIV_XIEYI, "1");
    }
}
