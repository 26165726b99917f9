// Stand-in for the unavailable NetEase IM UIKit, written for this project.
package com.netease.nim.uikit.api.model.team;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Team member look-ups, answered from the in-process TeamService.
 */
public class TeamProvider {

    /** The member, or null when the team or the member is unknown. */
    public TeamMember getTeamMember(String teamId, String account) {
        return NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
    }

    /** Calls back on the main thread: (true, member, 200), or (false, null, 404) when unknown. */
    public void fetchTeamMember(String teamId, String account, final SimpleCallback<TeamMember> callback) {
        final TeamMember member = getTeamMember(teamId, account);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (member != null) {
                    callback.onResult(true, member, 200);
                } else {
                    callback.onResult(false, null, TeamService.CODE_NOT_FOUND);
                }
            }
        });
    }
}
