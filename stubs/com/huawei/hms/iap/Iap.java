/* Stand-in for Huawei HMS (not served here): in-app purchase (Iap and its client in one).
 * The store answers unpaid: the purchase screen returns 60000 (cancelled) and the account owns
 * nothing, unless a test's own call sets returnCode and purchaseData. */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public class Iap {
    /** What the purchase screen answers. */
    public static int returnCode = 60000;
    /** The purchase's JSON, owned by the account once set; null: nothing bought. */
    public static String purchaseData;

    public static Iap getIapClient(Activity activity) {
        return new Iap();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent screen = new Intent("com.huawei.hms.iap.PURCHASE").putExtra("productId", req.getProductId());
        return new Task<>(new PurchaseIntentResult(new Status(screen)), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(purchaseData), null);
    }

    /**
     * The data intent is ignored: the answer is the static returnCode, with purchaseData only when
     * it is 0, whereas the real client parses both from the intent the screen returns.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(returnCode, returnCode == 0 ? purchaseData : null);
    }
}
