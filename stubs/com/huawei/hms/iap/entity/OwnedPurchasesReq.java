/* Stand-in for Huawei HMS (not served here): a request for the account's purchases. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    /**
     * Ignored here; the real request sends the price type to the store.
     */
    public void setPriceType(int priceType) {
    }
}
