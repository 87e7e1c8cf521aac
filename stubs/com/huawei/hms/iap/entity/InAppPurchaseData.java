/* Stand-in for Huawei HMS (not served here): a purchase, parsed from its JSON. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads only six fields of the purchase JSON, far fewer than the HMS class offers.
 */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseData) throws JSONException {
        json = new JSONObject(purchaseData);
    }

    public String getOrderID() {
        return json.optString("orderId");
    }

    public String getPayOrderId() {
        return json.optString("payOrderId");
    }

    public String getOriSubscriptionId() {
        return json.optString("oriSubscriptionId");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getProductId() {
        return json.optString("productId");
    }
}
