/* Stand-in for Huawei HMS (not served here): the account's purchases (the stand-in signs none). */
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> data;

    public OwnedPurchasesResult(String purchaseData) {
        data = purchaseData == null ? Collections.<String>emptyList() : Collections.singletonList(purchaseData);
    }

    public List<String> getInAppPurchaseDataList() {
        return data;
    }

    /**
     * One empty string per purchase, whereas the store returns real signatures.
     */
    public List<String> getInAppSignature() {
        return Collections.nCopies(data.size(), "");
    }
}
