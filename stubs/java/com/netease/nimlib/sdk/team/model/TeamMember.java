// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

/**
 * One member of an IM team: role and mute state.
 */
public interface TeamMember {

    TeamMemberType getType();

    boolean isMute();
}
