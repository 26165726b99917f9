// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * IM user profiles, kept in memory by account.
 */
public class UserService {

    /** Failure code of updateUserInfo when no account is signed in. */
    public static final int CODE_NOT_SIGNED_IN = 403;

    private final Map<String, Map<UserInfoFieldEnum, Object>> profiles = new HashMap<>();

    /**
     * Writes the given fields, as given (a null value is stored as null), into the profile of
     * the current account.
     */
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = NIMClient.getCurrentAccount();
        if (TextUtils.isEmpty(account)) {
            return InvocationFuture.failed(CODE_NOT_SIGNED_IN);
        }
        Map<UserInfoFieldEnum, Object> profile = profiles.get(account);
        if (profile == null) {
            profile = new EnumMap<>(UserInfoFieldEnum.class);
            profiles.put(account, profile);
        }
        if (fields != null) {
            profile.putAll(fields);
        }
        return InvocationFuture.success(null);
    }

    /** A copy of the stored profile of an account; empty when nothing was stored. */
    public synchronized Map<UserInfoFieldEnum, Object> getUserInfo(String account) {
        Map<UserInfoFieldEnum, Object> profile = profiles.get(account);
        Map<UserInfoFieldEnum, Object> copy = new EnumMap<>(UserInfoFieldEnum.class);
        if (profile != null) {
            copy.putAll(profile);
        }
        return copy;
    }
}
