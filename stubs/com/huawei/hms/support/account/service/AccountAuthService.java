/* Stand-in for Huawei HMS (not served here): the sign-in service. */
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {
    /** The sign-in screen; it returns its account under AuthAccount.EXTRA. */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
