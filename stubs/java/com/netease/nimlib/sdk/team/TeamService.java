// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * IM teams. The app has no IM teams, so every member is unknown.
 */
public class TeamService {

    /** Failure code when the team or the member is unknown. */
    public static final int CODE_NOT_FOUND = 404;

    /** Fails with CODE_NOT_FOUND: no team is known. */
    public InvocationFuture<Void> muteTeamMember(String teamId, String account, boolean mute) {
        return InvocationFuture.failed(CODE_NOT_FOUND);
    }
}
