// Stand-in for the unavailable NetEase IM SDK (nimlib), written for this project.
package com.netease.nimlib.sdk.uinfo.constant;

/**
 * The IM profile fields the app writes: name, avatar key or URL, and gender (an Integer).
 */
public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    GENDER
}
