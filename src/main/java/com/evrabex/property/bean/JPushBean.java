package com.evrabex.property.bean;

/**
 * The custom payload of a JPush notification (its "cn.jpush.android.EXTRA" JSON).
 */
public class JPushBean {
    /** What the push is about, e.g. NEW_REPAIR_ORDER or PROPERTY_MESSAGE. */
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
