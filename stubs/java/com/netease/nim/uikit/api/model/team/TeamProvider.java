// Stand-in for the unavailable NetEase IM UIKit, written for this project.
package com.netease.nim.uikit.api.model.team;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Team member look-ups. The app has no IM teams, so no member is known.
 */
public class TeamProvider {

    /** Always null: no team is known. */
    public TeamMember getTeamMember(String teamId, String account) {
        return null;
    }

    /** Calls back on the main thread with (false, null, 404): no team is known. */
    public void fetchTeamMember(String teamId, String account, final SimpleCallback<TeamMember> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false, null, TeamService.CODE_NOT_FOUND);
            }
        });
    }
}
