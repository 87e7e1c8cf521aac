/*
 * Runs the whole flow once against GameServer: a fixed device id, sign-in with a faked account, a
 * payment, a printed member status and a confirmed deregistration. Each service screen is answered
 * by passing AppActivity a result for the activity it last started for result. The sleeps give
 * background requests time to reach the server.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.dting.comm.GxUtil;
import com.huawei.hms.support.account.result.AuthAccount;

import gameserver.GameServer;

import org.cocos2dx.javascript.pay.GxPay;
import org.guixian.comms.CommPay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The start (see README): the hosts' part, then the game's script. The test run leaves it out. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GameServer.start(CommPay.WEB_HOST);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c01d4e3b687");
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.doLogin();
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(AuthAccount.EXTRA, new AuthAccount("10086", "oid10086", "小明", 1, "", "code")));
        Thread.sleep(1000);
        AppActivity.doPay();
        // Iap reads its answer from static fields, not from this intent; with its default of
        // 60000, the payment counts as cancelled.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        System.out.println("GxPay.getUserStatus() = " + GxPay.getUserStatus());
        GxUtil.UnregAccount();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the dialog click and handler message 1 go through the main looper, so idling runs
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
    }
}
