/*
 * Shows the user-agreement text through PrivActivity and keeps whether the user agreed in
 * receiveXieYi, which getYH_XY_sts loads and saveYH_Xieyi writes.
 */
package com.pp.sdk;

import android.content.Context;

import org.guixian.comms.CommPay;

//用户协议
public class XieYiActivity extends PrivActivity {
    private static final String YH_XIEYI = "YH_XIEYI";
    public static boolean receiveXieYi;

    public static void getYH_XY_sts(Context ctx) {
        receiveXieYi = "1".equals(CommPay.GetData(ctx, YH_XIEYI, "0"));
    }

    public static void saveYH_Xieyi(Context ctx, String sts) {
        CommPay.SaveData(ctx, YH_XIEYI, sts);
        // Only 1 counts as agreed; any other value, null included, clears the flag.
        receiveXieYi = "1".equals(sts);
    }

    @Override
    protected String content() {
        return "用户协议\n\n会员通过应用内支付开通，在同一账号下有效。使用本应用即表示您同意本协议和《隐私政策》。";
    }
}
