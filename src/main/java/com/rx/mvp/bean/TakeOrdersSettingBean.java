/*
 * Holds the order-taking setting that getSettingInfo returns, kept as the string flag isReceive.
 */
package com.rx.mvp.bean;

public class TakeOrdersSettingBean {
    private String isReceive;

    public String getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(String isReceive) {
        this.isReceive = isReceive;
    }
}
