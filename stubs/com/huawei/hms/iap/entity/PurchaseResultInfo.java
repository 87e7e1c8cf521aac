/* Stand-in for Huawei HMS (not served here): what the purchase screen returned (the stand-in signs nothing). */
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;
    private final String inAppPurchaseData;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    /**
     * Always empty, whereas the real result carries the store's signature.
     */
    public String getInAppDataSignature() {
        return "";
    }
}
