// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.team.constant;

/**
 * A member's role in an IM team.
 */
public enum TeamMemberType {
    Normal,
    Owner,
    Manager
}
