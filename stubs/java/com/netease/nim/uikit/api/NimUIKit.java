// Stand-in for the unavailable NetEase IM UIKit, written for this project.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.util.Log;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.api.model.team.TeamProvider;

/**
 * The UIKit entry points the app uses.
 */
public class NimUIKit {

    private static final String TAG = "NimUIKit";
    private static final TeamProvider TEAM_PROVIDER = new TeamProvider();

    /** The IM account saved at login (Preferences.saveUserAccount); "" after logout. */
    public static String getAccount() {
        return Preferences.getUserAccount();
    }

    public static TeamProvider getTeamProvider() {
        return TEAM_PROVIDER;
    }

    /** The IM chat screens are not part of this app, so this only logs the request. */
    public static void startP2PSession(Context context, String account) {
        Log.i(TAG, "startP2PSession " + account + ": no IM chat screen in this app");
    }
}
