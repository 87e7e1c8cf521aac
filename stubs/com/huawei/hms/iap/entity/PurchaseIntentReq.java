/* Stand-in for Huawei HMS (not served here): a purchase request. */
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Ignored here, as is the payload; the real request sends both.
     */
    public void setPriceType(int priceType) {
    }

    public void setDeveloperPayload(String developerPayload) {
    }
}
