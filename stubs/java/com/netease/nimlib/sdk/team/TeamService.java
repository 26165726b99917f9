// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashMap;
import java.util.Map;

/**
 * IM teams, kept in memory: team id, then account, then member.
 */
public class TeamService {

    /** Failure code of muteTeamMember when the team or the member is unknown. */
    public static final int CODE_NOT_FOUND = 404;
    /** Failure code of muteTeamMember when the current account may not mute that member. */
    public static final int CODE_NO_PERMISSION = 802;

    private final Map<String, Map<String, TeamMember>> teams = new HashMap<>();

    /** Puts a member into a team, unmuted; the team is made when it is new. */
    public synchronized void addTeamMember(String teamId, String account, TeamMemberType type) {
        Map<String, TeamMember> members = teams.get(teamId);
        if (members == null) {
            members = new HashMap<>();
            teams.put(teamId, members);
        }
        members.put(account, new TeamMember(type, false));
    }

    /** The member, or null when the team or the member is unknown. */
    public synchronized TeamMember queryTeamMemberBlock(String teamId, String account) {
        Map<String, TeamMember> members = teams.get(teamId);
        return members == null ? null : members.get(account);
    }

    /**
     * Mutes or unmutes a member. The owner may do it to anyone but himself, a manager only to
     * normal members.
     */
    public synchronized InvocationFuture<Void> muteTeamMember(String teamId, String account, boolean mute) {
        TeamMember member = queryTeamMemberBlock(teamId, account);
        if (member == null) {
            return InvocationFuture.failed(CODE_NOT_FOUND);
        }
        TeamMember self = queryTeamMemberBlock(teamId, NIMClient.getCurrentAccount());
        boolean allowed = self != null
                && (self.getType() == TeamMemberType.Owner && member.getType() != TeamMemberType.Owner
                || self.getType() == TeamMemberType.Manager && member.getType() == TeamMemberType.Normal);
        if (!allowed) {
            return InvocationFuture.failed(CODE_NO_PERMISSION);
        }
        teams.get(teamId).put(account, new TeamMember(member.getType(), mute));
        return InvocationFuture.success(null);
    }
}
