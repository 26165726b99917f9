// Stand-in for the unavailable NetEase IM demo, written for this project.
package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.uikit.business.team.activity.UserInfoActivity;

/**
 * Opens the app's profile screen.
 */
public class SessionHelper {

    /** Opens UserInfoActivity for the account; sessionId is the team id when fromTeam. */
    public static void startUserInfo(Context context, String account, String sessionId, boolean fromTeam) {
        UserInfoActivity.start(context, account, sessionId, fromTeam);
    }
}
