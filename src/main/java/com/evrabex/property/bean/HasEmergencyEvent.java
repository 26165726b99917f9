/*
 * Event carrying whether an emergency message arrived; JushReceiver posts it with true whenever a
 * payload's type is PROPERTY_MESSAGE.
 */
package com.evrabex.property.bean;

public class HasEmergencyEvent {
    private boolean hasEmergency;

    public HasEmergencyEvent(boolean hasEmergency) {
        this.hasEmergency = hasEmergency;
    }

    public boolean isHasEmergency() {
        return hasEmergency;
    }

    public void setHasEmergency(boolean hasEmergency) {
        this.hasEmergency = hasEmergency;
    }
}
