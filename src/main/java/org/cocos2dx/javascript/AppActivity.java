/*
 * Game screen that starts GxPay, opens AgreeActivity while receiveXieYi is false, and routes
 * sign-in and payment results to GxPay by request code. doLogin and doPay are static so the script
 * can call them, and they use GxPay._activity, which the tests show is this activity after
 * onCreate.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.pp.sdk.XieYiActivity;

import org.cocos2dx.javascript.pay.GxPay;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.guixian.comms.AgreeActivity;
import org.guixian.comms.CommPay;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GxPay.DoInit(this);
        if (!XieYiActivity.receiveXieYi) {
            startActivity(new Intent(this, AgreeActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code goes only to the base class.
        if (requestCode == CommPay.ACTIVITY_BACK_CODE_LOGIN) {
            GxPay.hmsLoginBack(requestCode, resultCode, data);
        } else if (requestCode == CommPay.ACTIVITY_BACK_CODE_PAY) {
            GxPay.hmsPayBack(requestCode, resultCode, data);
        }
    }

    //游戏脚本调用
    public static void doLogin() {
        GxPay.DoLogin(GxPay._activity);
    }

    public static void doPay() {
        GxPay.DoPay(GxPay._activity);
    }
}
