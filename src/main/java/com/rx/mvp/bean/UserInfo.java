/*
 * A read-only holder of home profile fields with only getters, so any field that is never set
 * reads as null.
 */
package com.rx.mvp.bean;

/**
 * Payload of user/homeInfo, shown by the mine tab.
 */
public class UserInfo {
    private String mobile;
    private String avatar;
    private String name;
    private String propertyName;

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
