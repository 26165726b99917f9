package com.evrabex.property.bean;

/**
 * One delay reason offered by repair/getDelayReason.
 */
public class DelayReasonBean {
    private String name;

    public String getName() {
        return name;
    }
}
