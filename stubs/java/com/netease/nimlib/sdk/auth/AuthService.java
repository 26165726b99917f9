// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * IM sign-in. There is no IM server and no connection to keep: a login with an account and a
 * token is accepted, and logout has nothing to close.
 */
public class AuthService {

    /** Failure code of login without an account or token. */
    public static final int CODE_BAD_ACCOUNT = 400;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return InvocationFuture.failed(CODE_BAD_ACCOUNT);
        }
        return InvocationFuture.success(info);
    }

    public void logout() {
    }
}
