/*
 * Event object carrying one flag, set at construction and changeable later, that says whether
 * something changed.
 */
package com.rx.mvp.bean;

public class MineEvent {
    private boolean hasChanged;

    public MineEvent(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    public boolean isHasChanged() {
        return hasChanged;
    }

    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }
}
