// Stand-in for the unavailable NetEase IM UIKit, written for this project.
package com.netease.nim.uikit.bean;

/**
 * EventBus event: a team member's mute state was changed.
 */
public class MuteEvent {

    public MuteEvent(boolean changed) {
    }
}
