package com.evrabex.property.bean;

/**
 * One banner ad of the home tab.
 */
public class AdListBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
