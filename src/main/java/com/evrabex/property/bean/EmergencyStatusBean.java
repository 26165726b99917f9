/*
 * Holds emergency counts by state (undisposed, processed and finish) together with a list of
 * detail IDs, matching the reply sample in the field comment below.
 */
package com.evrabex.property.bean;

import java.util.List;

public class EmergencyStatusBean {
    /**
     * "undisposed": "0",
     * "processed": "2",
     * "finish": "0"
     */

    private int undisposed;
    /**
     * 详情ID
     */
    private List<String> disposeIds;
    /**
     * Counts left unset stay 0, and disposeIds stays null rather than an empty list, so readers
     * must null-check it before iterating.
     */
    private int processed;
    private int finish;

    public int getUndisposed() {
        return undisposed;
    }

    public void setUndisposed(int undisposed) {
        this.undisposed = undisposed;
    }

    public int getProcessed() {
        return processed;
    }

    public void setProcessed(int processed) {
        this.processed = processed;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public List<String> getDisposeIds() {
        return disposeIds;
    }

    public void setDisposeIds(List<String> disposeIds) {
        this.disposeIds = disposeIds;
    }
}
