package com.evrabex.property.bean;

/**
 * One cancel reason offered by repair/getCancelReason.
 */
public class CancleReasonBean {
    private String name;

    public String getName() {
        return name;
    }
}
