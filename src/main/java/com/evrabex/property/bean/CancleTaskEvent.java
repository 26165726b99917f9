/*
 * Event carrying one flag that tells a subscriber whether a task cancel succeeded, set at
 * construction and changeable later.
 */
package com.evrabex.property.bean;

public class CancleTaskEvent {
    private boolean cancleSuccess;

    public CancleTaskEvent(boolean cancleSuccess) {
        this.cancleSuccess = cancleSuccess;
    }

    public boolean isCancleSuccess() {
        return cancleSuccess;
    }

    public void setCancleSuccess(boolean cancleSuccess) {
        this.cancleSuccess = cancleSuccess;
    }
}
