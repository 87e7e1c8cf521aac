/*
 * Connects a Cocos2d-x JavaScript game to HMS account sign-in, in-app purchase and app-update
 * services. It reports outcomes back to script by evaluating cc.onUserBack, cc.onPayBack and
 * cc.onUnregAccBack on the GL thread. DoInit stores the activity in the shared static _activity,
 * which almost every other method dereferences, so it must run first; DoLogin and DoPay call it
 * themselves. Sign-in and checkout open activities whose results are parsed by hmsLoginBack and
 * hmsPayBack. Membership is cached locally through CommPay and refreshed from owned purchases at
 * init, after a paid checkout, and from the server in getUserStatus. Consent screens report
 * through AgreeActivity.handler, which resumes a pending login or pay in checkPremissionBack.
 */
package org.cocos2dx.javascript.pay;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dting.comm.GxUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.pp.sdk.PPLogUtil;
import com.pp.sdk.PrivActivity;
import com.pp.sdk.PrivUtil;
import com.pp.sdk.WindPPUtil;
import com.pp.sdk.XieYiActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.guixian.comms.AgreeActivity;
import org.guixian.comms.CommPay;
import org.guixian.comms.HttpUtils;
import org.guixian.comms.Util;
import org.json.JSONException;
import org.json.JSONObject;

public class GxPay {

    /**
     * Set only by the first DoInit call and never replaced, so any helper, handler or callback
     * that runs before DoInit fails on a null activity.
     */
    public static AppActivity _activity;
    /**
     * Sent in the login and pay payloads; the owned-purchases check in hmsPayQury compares against
     * the same literal written out again, so both must change together.
     */
    public static final String packageName = "com.touchtech.shuxue";
    /**
     * Guards the one-time work in DoInit (purchase query, update check, handler registration). The
     * settings written above the guard are reapplied on every call.
     */
    public static boolean isInit;
    /**
     * Stays -1 until a sign-in returns an account, then becomes 1; nothing here resets it.
     */
    public static int loginResult = -1;

    //==================华为===================
    private static String productId = "HY_SUANSHUSW_TC";
    /**
     * Built as a JavaScript object literal with unquoted keys and single-quoted values, not strict
     * JSON, because callUserBack pastes it straight into script. It is shared static state that
     * hmsLoginBack and its worker thread both append to.
     */
    public static String playerInfo = "";

    private static AccountAuthParams authParams;
    private static AccountAuthService authService;
    /**
     * Key that getUserDevice only reads for its log line.
     */
    public static String REQUESTID_STR = "REQUESTID_STR";

    public static void DoInit(AppActivity activity) {
        // A later activity passed here does not replace the first one; only the first caller's
        // context reaches CommPay and XieYiActivity.
        if (_activity == null) {
            _activity = activity;
            CommPay.setContext(activity);
            XieYiActivity.getYH_XY_sts(activity);
        }
        PrivActivity.PRIV_SDK_TYPE = "HW";
        CommPay.setDeviceVersion(CommPay.D_VERSION.DV_DEVICEID);
        Util.isDebug = PPLogUtil.isIsdebug();
        if (isInit) {
            return;
        }
        isInit = true;

        // Runs asynchronously, so the membership flag it may set is not ready when DoInit returns.
        hmsPayQury();

        AppUpdateClient client = JosApps.getAppUpdateClient(_activity);
        client.checkAppUpdate(_activity, new UpdateCallBack(_activity));

        // Gives unregHandler to GxUtil; a message with what == 1 on that handler runs unRegSucc.
        GxUtil.SetUnregHandler(unregHandler, _activity);

        PPLogUtil.i("GxPay.DoInit .init over>>");
    }

    //----------------------------------------------------------------
    public static void DoLogin(AppActivity activity) {
        try {
            DoInit(activity);
            // isOperationAllowed returns true for any type, so startLogin runs on every DoLogin.
            if (isOperationAllowed(AgreeActivity.ENUM_OPER_TYPE.OP_LOGIN.getNumVal())) {
                startLogin(activity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void DoPay(AppActivity activity) {
        try {
            DoInit(activity);
            if (isOperationAllowed(AgreeActivity.ENUM_OPER_TYPE.OP_PAY.getNumVal())) {
                startPurchase(activity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    //---------------------------------------------------------------


    public static String vipUserCheck(String openid) {
        return "1";
    }

    public static void vipUserCheck() {
    }


    /**
     * Parses the sign-in result. If there is no account, it reports "0" to cc.onUserBack.
     * Otherwise it fills playerInfo with the account fields, then a worker thread asks the server
     * for status and closes the object before calling back.
     */
    public static void hmsLoginBack(int requestCode, int resultCode, Intent data) {
        AuthAccount authAccount = null;
        try {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                authAccount = authAccountTask.getResult();
                // Obtain the authorization code from the returned AuthAccount object.
                authAccount.getAuthorizationCode();
                PPLogUtil.i("serverAuthCode obtained");
            }
            else{
                ApiException authException = (ApiException) authAccountTask.getException();
                PPLogUtil.e("sign in failed:" + authException.getStatusCode());
            }
            // authAccount is still null here whenever the task was not successful.
            if (authAccount == null) {
                callUserBack("0");
                return;
            }

            PPLogUtil.i("DoLogin: onResult: playerinfo getOpenId=" + authAccount.getOpenId());
            PPLogUtil.i("DoLogin: onResult: playerinfo getDisplayName =" + authAccount.getDisplayName());

            // Set before the server status is known, so loginResult only means an account was
            // returned.
            loginResult = 1;
            playerInfo = "{";
            playerInfo += " uid:'" + authAccount.getUid() + "'";
            playerInfo += " ,deviceid:'" + CommPay.getDeviceID() + "'";
            playerInfo += " ,gender:'" + authAccount.getGender() + "'";
            playerInfo += " ,openId:'" + authAccount.getOpenId() + "'";
            // Only the nickname goes through JSONObject.quote, because a display name is
            // user-chosen and may hold quotes or backslashes. String.valueOf turns a null name
            // into "null" first.
            playerInfo += " ,nickname:" + JSONObject.quote(String.valueOf(authAccount.getDisplayName()));
            playerInfo += " ,headimg:'" + authAccount.getAvatarUri() + "'";
            playerInfo += " ,pkg:'" + packageName + "'";
            playerInfo += " ,usertype:'hw'";

            CommPay.saveStorageOpenid(authAccount.getOpenId());
            final  String openId = authAccount.getOpenId();
            // The network call runs off the calling thread. playerInfo lacks its status field and
            // closing brace until this thread appends them, so script receives it only from here.
            Thread t = new Thread() {
                public void run() {
                    String userinfo = playerInfo;
                    // comp is added only to the copy sent to the server, not to the playerInfo
                    // passed to script.
                    userinfo += " ,comp:'touch'";
                    String status = CommPay.loginCallBackV(userinfo, openId, packageName, null, Constants.pay_key);
                    if (status == null)
                        status = "";
                    PPLogUtil.i("DoLoginBACK: onResult: STATUS ORG=" + status);
                    // A locally cached membership overrides the server answer. Example: the server
                    // returns "0" but the local flag is set, so status becomes "1".
                    if (CommPay.GetIsHuiyuan(_activity,""))
                        status = "1";
                    PPLogUtil.i("DoLoginBACK: onResult: STATUS 2=" + status);
                    // trim lets a reply such as " 1\n" count as member; anything else, including
                    // an empty reply, gives status '0'.
                    if ("1".equals(status.trim()))
                        playerInfo += " ,status:'1'";
                    else
                        playerInfo += " ,status:'0'";
                    playerInfo += "}";
                    callUserBack(playerInfo);
                }
            };
            t.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }




    /**
     * Maps the purchase return code to script callbacks: cancel and unknown codes report 0,
     * success records membership and reports to the server, and the already-owned cases save
     * membership and show a dialog.
     */
    public static void hmsPayBack(int requestCode, int resultCode, Intent data) {
        try {
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }
            // Call the parsePurchaseResultInfoFromIntent method to parse the payment result.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(_activity).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000: // payment cancelled
                    callPayBack(0);
                    break;
                case 0: // payment succeeded
                    // Fallback IDs from epoch seconds, used when the purchase data cannot be
                    // parsed. Example: 1234567 ms gives "requestid1234" and "orderid1234".
                    String requestId = "requestid" + System.currentTimeMillis() / 1000;
                    String orderid = "orderid" + System.currentTimeMillis() / 1000;
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    // inAppPurchaseData is a JSON object of the InAppPurchaseData type.
                    purchaseResultInfo.getInAppDataSignature();
                    // If parsing throws, the fallback IDs stay and the success path still
                    // continues below.
                    try {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        orderid = inAppPurchaseDataBean.getPayOrderId();
                        String orderID = inAppPurchaseDataBean.getOrderID();
                        // Order IDs of 10 characters or fewer keep the timestamp requestId.
                        if (orderID.length() > 10)
                            requestId = orderID;

                        PPLogUtil.i("inAppPurchaseDataBean.getOrderID() requestid :" + inAppPurchaseDataBean.getOrderID());
                        PPLogUtil.i("inAppPurchaseDataBean.getPayOrderId() orderid:" + inAppPurchaseDataBean.getPayOrderId());
                        PPLogUtil.i("inAppPurchaseDataBean.getOriSubscriptionId():" + inAppPurchaseDataBean.getOriSubscriptionId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Membership is saved locally before the server report is sent, so the client
                    // treats the user as a member even if the report later fails.
                    CommPay.SaveIsHuiyuan(_activity,"");
                    reportPayFinish(orderid, requestId);
                    break;
                // -1 is handled like 60051: membership is saved and a dialog says the user is
                // already a member, with no cc.onPayBack call.
                case -1:
                case 60051: //已经会员了不能购买了
                    CommPay.SaveIsHuiyuan(_activity,"");
                    CommPay.showResultDialog(_activity, "您已是会员，不能重复支付。返回首页或重新登录可刷新会员状态。");
                    break;
                default:
                    callPayBack(0);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds fresh auth params and service on every call and uses _activity rather than the
     * parameter. The result comes back with request code CommPay.ACTIVITY_BACK_CODE_LOGIN.
     */
    private static void startLogin(AppActivity activity) {
        try {
            AccountAuthParamsHelper authParamsHelper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
            // Requests an ID token, access token and email on top of the default sign-in scope.
            authParams = authParamsHelper.setIdToken().setAccessToken().setEmail().createParams();
            authService = AccountAuthManager.getService(_activity, authParams, 1);
            _activity.startActivityForResult(authService.getSignInIntent(), CommPay.ACTIVITY_BACK_CODE_LOGIN);
            PPLogUtil.i("login : start");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks IAP for a checkout intent for productId, using the same price type 1 that hmsPayQury
     * queries, so a bought item is later found as owned.
     */
    private static void startPurchase(AppActivity activity) {
        try {
            PurchaseIntentReq req = new PurchaseIntentReq();
            req.setProductId(productId);
            req.setPriceType(1);
            req.setDeveloperPayload("test");
            Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
            task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                @Override
                public void onSuccess(PurchaseIntentResult result) {
                    Status status = result.getStatus();
                    // The checkout page opens only when the status carries a resolution; otherwise
                    // nothing is reported to script.
                    if (status.hasResolution()) {
                        try {
                            // The result returns under CommPay.ACTIVITY_BACK_CODE_PAY for
                            // hmsPayBack to parse.
                            status.startResolutionForResult(activity, CommPay.ACTIVITY_BACK_CODE_PAY);
                        } catch (IntentSender.SendIntentException exp) {
                        }
                    }
                }
            });
            // On failure the status is read but not passed on, so cc.onPayBack is not called from
            // this path.
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        apiException.getStatus();
                        apiException.getStatusCode();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A value of 1 also stores the member flag through saveHuiyuan; 0 only notifies script.
     */
    private static void callPayBack(int vip_user) {
        if (vip_user == 1) {
            saveHuiyuan(true);
        }
        final String jsCallStr = "cc.onPayBack(" + vip_user + ");";
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                PPLogUtil.i("runOnGLThread: jsCallStr == " + jsCallStr);
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    /**
     * Builds the pay report as an object-literal string and posts it, signed with
     * Constants.pay_key, on a new thread. It then calls callPayBack(1) at once, without waiting
     * for the server.
     */
    private static void reportPayFinish(final String orderid, final String requestid) {
        final String deviceid = CommPay.getDeviceID();
        String payParams = "{ requestid:'" + requestid + "'";
        payParams += " ,deviceid:'" + deviceid + "'";
        payParams += " ,pkg:'" + packageName + "'";
        payParams += " ,comp:'touch'";
        payParams += " ,amount:'1990.0'";
        payParams += " ,orderid:'" + orderid + "'";
        payParams += "}";
        final String params = payParams;
        Thread t = new Thread() {
            public void run() {
                String reqUrl = CommPay.LOGIN_HOST + "?Action=payfini";
                HttpUtils.submitPostDataWithsign(reqUrl, params, Constants.pay_key);
            }
        };
        t.start();

        callPayBack(1);
    }

    /**
     * usrinfo is inserted as a raw JavaScript expression, so it must be a valid literal: either
     * "0" or the finished playerInfo object.
     */
    private static void callUserBack(final String usrinfo) {
        final String jsCallStr = "cc.onUserBack(" + usrinfo + ");";
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                PPLogUtil.i("runOnGLThread: jsCallStr == " + jsCallStr);
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    /**
     * Checks in order: the local member flag, SDK permission, then a server request. It returns 1
     * or 0 synchronously, so the caller waits for the request.
     */
    public static int getUserStatus() {
        PPLogUtil.i(" GxPay.getUserStatus.");
        if (CommPay.GetIsHuiyuan(_activity,""))
            return 1;
        if (!CommPay.checkSdkPermission()) {
            PPLogUtil.i(" GxPay.getUserStatus.CommPay.checkSdkPermission()=false");
            return 0;
        }
        String deviceid = CommPay.getDeviceID();
        String pkgname = getPackage();
        String openId = CommPay.getStorageOpenid();
        String reqUrl = CommPay.WEB_HOST + "miz_login.jsp?Action=getstatus&pkg=" + pkgname + "&deviceid=" + deviceid + "&openId=" + openId + "&deviceidnew=";
        // The URL is logged before &comp=touch is appended, so the logged URL lacks that
        // parameter.
        PPLogUtil.i(" GxPay.getUserStatus.url=", reqUrl);
        reqUrl += "&comp=touch";
        byte[] bytes = Util.sendGetToPost(_activity, reqUrl, "getstatusV", Constants.pay_key);
        if (bytes != null && bytes.length > 0) {
            String ret = new String(bytes);
            PPLogUtil.i(" GxPay.getUserStatus.ret=" + ret);
            // Needs an exact "1" with no trimming, unlike the login path, so " 1" counts as 0.
            if ("1".equals(ret)) {
                saveHuiyuan(true);
                return 1;
            }
        }
        return 0;
    }

    /**
     * Fills WindPPUtil.pkgname on demand through getUMengName when it is empty, then rereads it.
     */
    public static String getPackage() {
        String pkgname = WindPPUtil.pkgname;
        if (pkgname == null || pkgname.length() < 1) {
            WindPPUtil.getUMengName(_activity);
            pkgname = WindPPUtil.pkgname;
        }
        return pkgname;
    }

    /**
     * Logs the stored request id under REQUESTID_STR and returns only the device id.
     */
    public static String getUserDevice() {
        PPLogUtil.i(" GxPay.getUserDevice2.");
        String deviceid = CommPay.getDeviceID();
        PPLogUtil.i(" GxPay.getUserDevice.requestid_=", CommPay.GetData(_activity, REQUESTID_STR, ""));
        return deviceid;
    }

    /**
     * Writes key IS_HUIYUAN_STR through CommPay.SaveData; false writes nothing, so this never
     * clears membership. The other checks in this class use CommPay.GetIsHuiyuan instead.
     */
    public static void saveHuiyuan(boolean regok) {
        if (regok) {
            CommPay.SaveData(_activity, "IS_HUIYUAN_STR", "1");
        }
    }

    /**
     * A missing key reads as the default "0", so it gives false.
     */
    public static boolean isHuiyuan() {
        String registerok = CommPay.GetData(_activity, "IS_HUIYUAN_STR", "0");
        if ("1".equals(registerok))
            return true;
        return false;
    }

    /**
     * Both SDK permission and the agreement flag must hold before a pending login or pay resumes.
     */
    private static boolean canProceed() {
        return CommPay.checkSdkPermission() && XieYiActivity.receiveXieYi;
    }

    private static boolean isOperationAllowed(int oper_type) {
        return true;
    }

    /**
     * Resumes whatever operation was pending when the consent screens closed. OPER_TYPE is reset
     * to OP_NULL before acting, so a repeated message does nothing. Pay runs on a new thread and
     * login on the caller's thread. If consent is missing, script gets the failure callback.
     * Returns false when nothing was pending.
     */
    public static boolean checkPremissionBack() {
        PPLogUtil.i("gxpay.checkPremissionBack..................." + "AgreeActivity.OPER_TYPE:" + AgreeActivity.OPER_TYPE);
        if (AgreeActivity.ENUM_OPER_TYPE.OP_PAY.getNumVal() == AgreeActivity.OPER_TYPE) {
            AgreeActivity.OPER_TYPE = AgreeActivity.ENUM_OPER_TYPE.OP_NULL.getNumVal();
            if (canProceed()) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DoPay(_activity);
                    }
                });
                thread.start();
            } else {
                callPayBack(0);
            }
            return true;
        } else if (AgreeActivity.ENUM_OPER_TYPE.OP_LOGIN.getNumVal() == AgreeActivity.OPER_TYPE) {
            AgreeActivity.OPER_TYPE = AgreeActivity.ENUM_OPER_TYPE.OP_NULL.getNumVal();
            if (canProceed()) {
                DoLogin(_activity);
            } else {
                callUserBack("0");
            }
            return true;
        }
        return false;
    }

    static {
        // Installed when the class loads and runs on the main looper. 1000 and 1002 open the two
        // consent activities. 2000 records acceptance if AgreeActivity.isReceiveXieYi is set, then
        // resumes the pending operation. All cases use _activity, so DoInit must have run before
        // messages arrive.
        AgreeActivity.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                PPLogUtil.i("gxpay.aHandler...msg.what:" + msg.what);
                switch (msg.what) {
                    case 1000:
                        _activity.startActivity(new Intent(_activity, PrivActivity.class));
                        break;
                    case 1002:
                        _activity.startActivity(new Intent(_activity, XieYiActivity.class));
                        break;
                    case 2000:
                        if (AgreeActivity.isReceiveXieYi) {
                            XieYiActivity.saveYH_Xieyi(_activity, "1");
                            PrivUtil.receiveXieyi(_activity);
                        }
                        checkPremissionBack();
                        break;
                }
            }
        };
    }


    /**
     * Skipped when membership is already cached. Otherwise it lists owned purchases and sets the
     * cached flag if any entry matches. Script is not notified; a later getUserStatus sees the
     * flag through GetIsHuiyuan.
     */
    public static void hmsPayQury() {
        try {
            PPLogUtil.i(">>>>>hmsPayQury begin>>");
            if(CommPay.GetIsHuiyuan(_activity, ""))
            {
                PPLogUtil.i(">>>>>hmsPayQury status 1 return>>");
                return;
            }
            OwnedPurchasesReq req = new OwnedPurchasesReq();
            req.setPriceType(1);
            Task<OwnedPurchasesResult> task = Iap.getIapClient(_activity).obtainOwnedPurchases(req);
            task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                @Override
                public void onSuccess(OwnedPurchasesResult result) {
                    PPLogUtil.i(">>>>>hmsPayQury success>>");
                    if ((result != null) && (result.getInAppPurchaseDataList() != null)) {
                        for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                            String inApp = result.getInAppPurchaseDataList().get(i);
                            result.getInAppSignature().get(i);
                            try {
                                InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(inApp);
                                PPLogUtil.i(">>>>>" + inAppPurchaseData.getPurchaseState() + "-" + inAppPurchaseData.getPackageName()  + "," + inAppPurchaseData.getProductId() );
                                // An entry counts only when all three match: purchase state 0,
                                // this app's package literal, and productId.
                                if (inAppPurchaseData.getPurchaseState() == 0 && inAppPurchaseData.getPackageName().equals("com.touchtech.shuxue") && productId.equals(inAppPurchaseData.getProductId())) {
                                    CommPay.SaveIsHuiyuan(_activity, "");
                                    PPLogUtil.i(">>>>>SAVE USER STATUS 1" );
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    PPLogUtil.i(">>>>>hmsPayQury fail>>");
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        apiException.getStatus();
                        apiException.getStatusCode();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Written by UpdateCallBack and read by showUpdateDialog.
     */
    private static ApkUpgradeInfo upgradeInfo = null;

    //升级
    private static class UpdateCallBack implements CheckUpdateCallBack {
        /**
         * Held weakly so the pending update check does not keep the activity alive; it is used
         * only to see that the activity still exists.
         */
        private WeakReference<AppActivity> activityRef;

        private UpdateCallBack(AppActivity activity) {
            Log.i("update", "-----new UpdateCallBack.");
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int i) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }

        /**
         * Shows the update dialog only when the intent carries an ApkUpgradeInfo under
         * "updatesdk_update_info" and the activity is still alive. status, failcause and
         * failreason are only logged, and a missing int reads as 0.
         */
        @Override
        public void onUpdateInfo(Intent intent) {
            try {
                Log.i("update", "-----onUpdateInfo.");
                if (intent != null) {
                    AppActivity activity = null;
                    if (activityRef != null && activityRef.get() != null) {
                        activity = activityRef.get();
                    }
                    int status = intent.getIntExtra("status", 0);
                    int rtnCode = intent.getIntExtra("failcause", 0);
                    String rtnMessage = intent.getStringExtra("failreason");
                    Log.i("update", "-----onUpdateInfo.status=" + status);
                    Log.i("update", "-----onUpdateInfo.rtnCode=" + rtnCode);
                    Log.i("update", "-----onUpdateInfo.rtnMessage=" + rtnMessage);

                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo && activity != null) {
                        upgradeInfo = (ApkUpgradeInfo) info;
                        showUpdateDialog(false);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Uses the static _activity, not the callback's weak reference; isManual is false when reached
     * from onUpdateInfo.
     */
    private static void showUpdateDialog(boolean isManual) {
        try {
            AppUpdateClient client = JosApps.getAppUpdateClient(_activity);
            client.showUpdateDialog(_activity, upgradeInfo, isManual);
            Log.i("TAG", "checkUpdatePop success");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only what == 1 acts here; errors are logged so a bad message cannot crash the main looper.
     */
    public static Handler unregHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                PPLogUtil.i("gxpay.unregHandler...msg.what:" + msg.what);
                switch (msg.what) {
                    case 1:
                        unRegSucc();
                        break;
                }
            } catch (Exception ex) {
                PPLogUtil.e("Gxpay.err:" + ex.getMessage());
            }
        }
    };

    /**
     * Uses GxUtil.OID, or else the stored openid. It stops when the id is "-1" and otherwise sends
     * the request with the package name, filled lazily as in getPackage.
     */
    private static void sendUnregRequest() {
        String oid = GxUtil.OID;
        if (oid == null || oid.length() < 1)
            oid = CommPay.getStorageOpenid();
        if ("-1".equals(oid)) {
            Util.LogInfo("GxUtil.sendUnRegMsg.OID IS -1:RETURN");
            return;
        }
        String unregUrl = CommPay.WEB_HOST + "test/unreg/accunregii.jsp";
        String pkg = WindPPUtil.pkgname;
        if (pkg == null || pkg.length() < 1) {
            WindPPUtil.getUMengName(_activity);
            pkg = WindPPUtil.pkgname;
        }
        GxUtil.DoUnReg(unregUrl, oid, pkg, null, "touch", Constants.pay_key);
    }

    /**
     * Sends the request and then notifies script right away, without waiting for the server; any
     * exception is only logged.
     */
    protected static void unRegSucc() {
        try {
            sendUnregRequest();
            final String jsCallStr = "cc.onUnregAccBack();";
            Util.LogInfo("GxUtil.unRegSucc..jsCallStr:" + jsCallStr);
            _activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Util.LogInfo("runOnGLThread: jsCallStr == " + jsCallStr);
                    Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                }
            });
        } catch (Exception ex) {
            Util.LogInfo("GxUtil.err:" + ex.getMessage());
        }
    }


}
