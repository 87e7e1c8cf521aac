/* Stand-in for Huawei HMS (not served here): a signed-in account. */
package com.huawei.hms.support.account.result;

import java.io.Serializable;

public class AuthAccount implements Serializable {
    /** The extra of the sign-in screen's result Intent that holds the account. */
    public static final String EXTRA = "account";

    private final String uid;
    private final String openId;
    private final String displayName;
    private final int gender;
    private final String avatarUri;
    private final String authorizationCode;

    /**
     * Any caller can build an account here with chosen values, whereas HMS fills it in from a real
     * sign-in.
     */
    public AuthAccount(String uid, String openId, String displayName, int gender, String avatarUri, String authorizationCode) {
        this.uid = uid;
        this.openId = openId;
        this.displayName = displayName;
        this.gender = gender;
        this.avatarUri = avatarUri;
        this.authorizationCode = authorizationCode;
    }

    public String getUid() {
        return uid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
