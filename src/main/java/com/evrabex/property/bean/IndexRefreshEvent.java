/*
 * Event that JushReceiver posts with isRefresh set true each time a notification with a parsed
 * payload arrives.
 */
package com.evrabex.property.bean;

public class IndexRefreshEvent {
    boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
