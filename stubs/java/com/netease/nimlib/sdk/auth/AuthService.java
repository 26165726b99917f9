// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * IM sign-in. There is no IM server, so any non-empty account is accepted.
 */
public class AuthService {

    /** Failure code of login for an empty account. */
    public static final int CODE_BAD_ACCOUNT = 400;

    private String account;

    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return InvocationFuture.failed(CODE_BAD_ACCOUNT);
        }
        account = info.getAccount();
        return InvocationFuture.success(info);
    }

    public synchronized void logout() {
        account = null;
    }

    /** The account of the last login, or null after logout or before any login. */
    public synchronized String getAccount() {
        return account;
    }
}
