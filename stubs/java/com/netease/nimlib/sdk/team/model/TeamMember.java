// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

/**
 * One member of an IM team: role and mute state.
 */
public class TeamMember {

    private final TeamMemberType type;
    private final boolean mute;

    public TeamMember(TeamMemberType type, boolean mute) {
        this.type = type;
        this.mute = mute;
    }

    public TeamMemberType getType() {
        return type;
    }

    public boolean isMute() {
        return mute;
    }
}
