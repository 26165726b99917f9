/*
 * A read-only holder of a person's profile. It has only getters, and a missing sex stays at the
 * int default 0, which is neither 1 nor 2.
 */
package com.rx.mvp.bean;

/**
 * Payload of user/personInfo; sex is 1 for male and 2 for female.
 */
public class PersonInfo {
    private String avatar;
    private String name;
    private int sex;
    private String propertyName;
    private String mobile;
    private String departName;
    private String job;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String jobTime;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDepartName() {
        return departName;
    }

    public String getJob() {
        return job;
    }

    public String getJobTime() {
        return jobTime;
    }
}
