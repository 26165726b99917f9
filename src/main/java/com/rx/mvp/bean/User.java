/*
 * Holds the user's session and profile data that the login endpoint returns: identifiers, the
 * access and wy tokens, the QiNiu URL prefix, a login flag, a mobile number and a list of RoleVol
 * entries. Every field is a plain mutable field with a getter and setter. The full constructor
 * builds a User in one call, while the empty one lets callers fill it field by field through the
 * setters.
 */
package com.rx.mvp.bean;

import java.util.List;

public class User {

    private String userId;
    private String roleCode;
    private String accessToken;
    private String qiNiuPrefix;
    /**
     * Kept as a primitive, so it is false after the no-argument constructor; it is read through
     * getIsLogin rather than an is-prefixed getter.
     */
    private boolean isLogin;
    private String identity;
    private String wyToken;
    private String biotopeId;
    /**
     * Stored as a String rather than a boolean, so any flag meaning lives in its text.
     */
    private String isHead;
    private String mobile;
    /**
     * The constructor and setter store the caller's list reference itself, so later changes to
     * that list show through this field.
     */
    private List<RoleVol> roleVoList;

    public String getWyToken() {
        return wyToken;
    }

    public void setWyToken(String wyToken) {
        this.wyToken = wyToken;
    }

    /**
     * Sets every field at once; the arguments follow field declaration order, with wyToken seventh
     * and roleVoList eleventh and last.
     */
    public User(String userId, String roleCode, String accessToken, String qiNiuPrefix, boolean isLogin, String identity,
                String wyToken,String biotopeId, String isHead,String mobile, List<RoleVol> roleVoList) {
        this.userId = userId;
        this.roleCode = roleCode;
        this.accessToken = accessToken;
        this.qiNiuPrefix = qiNiuPrefix;
        this.isLogin = isLogin;
        this.identity = identity;
        this.wyToken = wyToken;
        this.biotopeId = biotopeId;
        this.isHead = isHead;
        this.mobile = mobile;
        this.roleVoList = roleVoList;
    }

    /**
     * Leaves every string and the list null and isLogin false until setters fill them.
     */
    public User() {

    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getQiNiuPrefix() {
        return qiNiuPrefix;
    }

    public void setQiNiuPrefix(String qiNiuPrefix) {
        this.qiNiuPrefix = qiNiuPrefix;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getBiotopeId() {
        return biotopeId;
    }

    public void setBiotopeId(String biotopeId) {
        this.biotopeId = biotopeId;
    }

    public String getIsHead() {
        return isHead;
    }

    public void setIsHead(String isHead) {
        this.isHead = isHead;
    }

    public List<RoleVol> getRoleVoList() {
        return roleVoList;
    }

    public void setRoleVoList(List<RoleVol> roleVoList) {
        this.roleVoList = roleVoList;
    }

    @Override
    public String toString() {
        // Prints userId, roleCode, accessToken, qiNiuPrefix, isLogin, identity, biotopeId and
        // roleVoList; wyToken, isHead and mobile do not appear in the output.
        return "User{" +
                "userId='" + userId + '\'' +
                ", roleCode='" + roleCode + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", qiNiuPrefix='" + qiNiuPrefix + '\'' +
                ", isLogin=" + isLogin +
                ", identity='" + identity + '\'' +
                ", biotopeId='" + biotopeId + '\'' +
                ", roleVoList=" + roleVoList +
                '}';
    }
}
