/* Stand-in for Huawei HMS (not served here): an in-app purchase error. */
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    private final Status status;

    public IapApiException(int statusCode, Status status) {
        super(statusCode);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
