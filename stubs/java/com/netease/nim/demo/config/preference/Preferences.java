// Stand-in for the unavailable NetEase IM demo, written for this project.
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.vondear.rxtools.RxTool;

/**
 * The saved IM account and token, in the SharedPreferences file "nim_demo".
 */
public class Preferences {

    private static final String NAME = "nim_demo";
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        sp().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    /** Null when never saved. */
    public static String getUserAccount() {
        return sp().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        sp().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    private static SharedPreferences sp() {
        return RxTool.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
