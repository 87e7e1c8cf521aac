/* Stand-in for Huawei HMS (not served here): sign-in. */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params, int type) {
        // Ignores activity, params and type and returns a fresh service, where the HMS call uses
        // them to set up sign-in.
        return new AccountAuthService();
    }

    /** The account that the sign-in screen returned; a failure when it returned none (cancelled). */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        AuthAccount account = data == null ? null : (AuthAccount) data.getSerializableExtra(AuthAccount.EXTRA);
        if (account == null) {
            return new Task<>(null, new ApiException(Activity.RESULT_CANCELED));
        }
        return new Task<>(account, null);
    }
}
