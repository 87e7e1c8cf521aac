/* Stand-in for Huawei HMS (not served here): builds sign-in parameters (the stand-in asks for nothing more). */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParamsHelper setAccessToken() {
        return this;
    }

    public AccountAuthParamsHelper setEmail() {
        return this;
    }

    /**
     * Every setter is ignored, so these params ask for nothing, unlike HMS.
     */
    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
