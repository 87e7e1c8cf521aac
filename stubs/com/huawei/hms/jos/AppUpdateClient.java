/* Stand-in for Huawei HMS (not served here): app update. There is no update unless a test's own call sets upgradeInfo. */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** The update on offer; null: none. */
    public static ApkUpgradeInfo upgradeInfo;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callBack.onUpdateInfo(new Intent().putExtra("updatesdk_update_info", upgradeInfo));
    }

    /**
     * A plain dialog whose buttons only close it; info and isManual are ignored.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isManual) {
        new AlertDialog.Builder(context).setMessage("发现新版本，是否立即更新？")
                .setPositiveButton("更新", null).setNegativeButton("以后再说", null).show();
    }
}
