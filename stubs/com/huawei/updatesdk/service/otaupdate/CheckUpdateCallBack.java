/* Stand-in for Huawei HMS (not served here): what an update check answers. */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onUpdateStoreError(int responseCode);

    void onUpdateInfo(Intent intent);
}
