/*
 * Robolectric tests that drive the payment layer the way the script does: start AppActivity, call
 * the static entry points and answer the service screens with results. Each test then checks the
 * script callbacks logged under the bridge tag and the requests GameServer recorded. setUp resets
 * the static state that would otherwise leak between tests.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;

import com.dting.comm.GxUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.pp.sdk.PrivActivity;
import com.pp.sdk.PrivUtil;
import com.pp.sdk.WindPPUtil;
import com.pp.sdk.XieYiActivity;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.pay.GxPay;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.guixian.comms.AgreeActivity;
import org.guixian.comms.CommPay;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GxPayTest {
    /**
     * The purchase JSON the Iap stub serves: purchaseState 0, the product the restore test treats
     * as this app's, and the order id the payfini report must carry.
     */
    private static final String PURCHASE = "{orderId:'HW20261216000001',payOrderId:'PO1',purchaseState:0,"
            + "packageName:'com.touchtech.shuxue',productId:'HY_SUANSHUSW_TC'}";

    @Before
    public void setUp() throws Exception {
        GameServer.start(CommPay.WEB_HOST);
        GameServer.requests.clear();
        GameServer.status = "0";
        GxPay._activity = null;
        GxPay.isInit = false;
        AgreeActivity.OPER_TYPE = AgreeActivity.ENUM_OPER_TYPE.OP_NULL.getNumVal();
        // 60000 is the stub's cancelled answer, so payments fail unless a test sets 0.
        Iap.returnCode = 60000;
        Iap.purchaseData = null;
        AppUpdateClient.upgradeInfo = null;
    }

    // agreed: the player agreed on an earlier run
    private static AppActivity launch(boolean agreed) {
        // receiveXieYi feeds AppActivity's start check and PRIV_XIEYI feeds checkSdkPermission;
        // launch(false) writes neither.
        if (agreed) {
            XieYiActivity.saveYH_Xieyi(RuntimeEnvironment.getApplication(), "1");
            PrivUtil.receiveXieyi(RuntimeEnvironment.getApplication());
        }
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // a call that the script got or a request that the server got, once it comes
    private static String await(String part) throws InterruptedException {
        // Checks at once, then every 100 ms up to 50 times (about 5 seconds), since callbacks and
        // requests come from other threads. Returns the first server request or bridge log message
        // that contains part.
        for (int i = 0; i < 50; i++, Thread.sleep(100)) {
            List<String> seen = new ArrayList<>(GameServer.requests);
            ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).forEach(log -> seen.add(log.msg));
            for (String s : seen)
                if (s.contains(part))
                    return s;
        }
        throw new AssertionError("never came: " + part);
    }

    private static void click(Activity agree, String label) {
        // The content view's first child is AgreeActivity's LinearLayout; after every Button whose
        // text equals label is clicked, idling runs the posted handler messages.
        ViewGroup layout = (ViewGroup) ((ViewGroup) agree.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof Button && label.contentEquals(((Button) layout.getChildAt(i)).getText()))
                layout.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(AppActivity app) {
        // Each call takes one entry off the queue of activities started without a result.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static AgreeActivity agreeScreen(AppActivity app) {
        assertEquals(AgreeActivity.class.getName(), started(app));
        // Robolectric does not launch started activities, so a fresh AgreeActivity is built to
        // click on.
        return Robolectric.buildActivity(AgreeActivity.class).setup().get();
    }

    // the service's screen that the script's call started returns data
    private static void answer(AppActivity app, int requestCode, Intent data) {
        // Takes the next activity started for result, checks its request code and hands RESULT_OK
        // with data back to AppActivity.onActivityResult.
        IntentForResult screen = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(requestCode, screen.requestCode);
        shadowOf(app).receiveResult(screen.intent, Activity.RESULT_OK, data);
    }

    private static void unregConfirmed() {
        GxUtil.UnregAccount();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startInitsAndAsksForAgreement() {
        AppActivity app = launch(false);
        assertSame(app, GxPay._activity);
        agreeScreen(app);
        // Without consent, start registers the activity with GxPay and opens the consent screen,
        // and no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void agreementOpensDocumentsAndResumesLogin() {
        AppActivity app = launch(false);
        AgreeActivity agree = agreeScreen(app);
        // The document buttons keep the screen open, so one instance takes all three clicks; each
        // click opens its document from app.
        click(agree, "隐私政策");
        assertEquals(PrivActivity.class.getName(), started(app));
        click(agree, "用户协议");
        assertEquals(XieYiActivity.class.getName(), started(app));
        // A login waits for consent; once the user agrees, the login screen must start for result
        // with the login request code.
        AgreeActivity.OPER_TYPE = AgreeActivity.ENUM_OPER_TYPE.OP_LOGIN.getNumVal();
        click(agree, "同意");
        assertTrue(XieYiActivity.receiveXieYi && CommPay.checkSdkPermission());
        answer(app, CommPay.ACTIVITY_BACK_CODE_LOGIN, null);
    }

    @Test
    public void disagreeingAnswersPendingPayWithZero() throws Exception {
        AppActivity app = launch(false);
        // A pay waits for consent; refusing must answer the script with onPayBack(0) and store no
        // consent.
        AgreeActivity.OPER_TYPE = AgreeActivity.ENUM_OPER_TYPE.OP_PAY.getNumVal();
        click(agreeScreen(app), "不同意");
        assertFalse(CommPay.checkSdkPermission());
        await("cc.onPayBack(0);");
    }

    @Test
    public void loginTellsScriptTheUser() throws Exception {
        AppActivity app = launch(true);
        AppActivity.doLogin();
        answer(app, CommPay.ACTIVITY_BACK_CODE_LOGIN,
                new Intent().putExtra(AuthAccount.EXTRA, new AuthAccount("u1", "oid1", "小明's 100%", 0, "", "c1")));
        String back = await("cc.onUserBack(");
        assertTrue(back, back.contains("openId:'oid1'") && back.contains("status:'0'"));
        assertTrue(back, back.contains("nickname:\"小明's 100%\""));
        // Sign-in also stores the openid and sends Action=loginv to the server.
        assertEquals("oid1", CommPay.getStorageOpenid());
        await("Action=loginv");
    }

    @Test
    public void signInWithoutAccountAnswersZero() throws Exception {
        AppActivity app = launch(true);
        AppActivity.doLogin();
        // Null data stands for a sign-in that gave no account.
        answer(app, CommPay.ACTIVITY_BACK_CODE_LOGIN, null);
        await("cc.onUserBack(0);");
    }

    @Test
    public void paySavesMemberAndReportsToServer() throws Exception {
        AppActivity app = launch(true);
        // returnCode 0 with purchase data makes the stub report a paid purchase.
        Iap.returnCode = 0;
        Iap.purchaseData = PURCHASE;
        AppActivity.doPay();
        answer(app, CommPay.ACTIVITY_BACK_CODE_PAY, new Intent());
        await("cc.onPayBack(1);");
        assertTrue(GxPay.isHuiyuan());
        String report = await("Action=payfini");
        // The report must carry the order id as requestid, plus the sign field that HttpUtils
        // adds.
        assertTrue(report, report.contains("requestid:'HW20261216000001'") && report.contains("&sign="));
    }

    @Test
    public void cancelledPayAnswersZeroAndRepeatedPayShowsMemberDialog() throws Exception {
        AppActivity app = launch(true);
        AppActivity.doPay();
        answer(app, CommPay.ACTIVITY_BACK_CODE_PAY, new Intent());
        await("cc.onPayBack(0);");
        assertFalse(GxPay.isHuiyuan());
        // The test expects 60051 to be taken as already a member: a member dialog is shown and the
        // flag is set, though no purchase data comes back.
        Iap.returnCode = 60051;
        AppActivity.doPay();
        answer(app, CommPay.ACTIVITY_BACK_CODE_PAY, new Intent());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("您已是会员"));
        assertTrue(GxPay.isHuiyuan());
    }

    @Test
    public void startRestoresOwnedPurchaseOfThisProductOnly() {
        Iap.purchaseData = PURCHASE.replace("HY_SUANSHUSW_TC", "OTHER");
        launch(true);
        assertFalse(GxPay.isHuiyuan());
        // Resetting isInit lets the second launch initialise again and restore the purchase of the
        // matching product.
        GxPay.isInit = false;
        Iap.purchaseData = PURCHASE;
        launch(true);
        assertTrue(GxPay.isHuiyuan());
    }

    @Test
    public void memberStatusComesFromServerAndIsSaved() throws Exception {
        launch(true);
        GameServer.status = "1";
        assertEquals(1, GxPay.getUserStatus());
        await("Action=getstatusV");
        GameServer.requests.clear();
        // The second call must give 1 without a request, which shows the first answer was saved.
        assertEquals(1, GxPay.getUserStatus());
        assertTrue(GameServer.requests.isEmpty());
    }

    @Test
    public void memberStatusWithoutAgreementSendsNoRequest() {
        launch(false);
        GameServer.status = "1";
        // Without consent the server is never asked, even though it would answer 1.
        assertEquals(0, GxPay.getUserStatus());
        assertTrue(GameServer.requests.isEmpty());
    }

    @Test
    public void startShowsUpdateDialog() {
        // A non-null upgradeInfo is the stub's offered update, and start must show a dialog for
        // it.
        AppUpdateClient.upgradeInfo = new ApkUpgradeInfo();
        launch(true);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void confirmedDeregistrationPostsOpenidAndTellsScript() throws Exception {
        AppActivity app = launch(true);
        // The deregistration request must carry this openid and the app's package.
        CommPay.saveStorageOpenid("oid1");
        unregConfirmed();
        await("cc.onUnregAccBack();");
        String request = await("accunregii.jsp");
        assertTrue(request, request.contains("openid:'oid1'") && request.contains("pkg:'" + app.getPackageName() + "'"));
    }

    @Test
    public void deregistrationWithoutLoginSendsNothing() throws Exception {
        launch(true);
        // Nothing is stored, so the openid reads -1; the script is still told, but no request goes
        // out.
        unregConfirmed();
        await("cc.onUnregAccBack();");
        assertTrue(GameServer.requests.isEmpty());
    }

    @Test
    public void deviceAndPackage() {
        AppActivity app = launch(true);
        // The ANDROID_ID changes after start and pkgname is cleared, so both values must be read
        // fresh.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        WindPPUtil.pkgname = null;
        assertEquals("dev1", GxPay.getUserDevice());
        assertEquals(app.getPackageName(), GxPay.getPackage());
    }
}
