// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * IM sign-in. There is no IM server and no connection to keep: a login is accepted, and logout
 * has nothing to close.
 */
public class AuthService {

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return InvocationFuture.success(info);
    }

    public void logout() {
    }
}
