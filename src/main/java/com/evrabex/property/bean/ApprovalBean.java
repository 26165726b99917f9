/*
 * One row of the pending-approval list. It is Serializable, so a whole row can be put in an Intent
 * or Bundle. It has only getters, so nothing in this class sets the fields.
 */
package com.evrabex.property.bean;

import java.io.Serializable;

/**
 * A row of the pending-approval list as the server sends it.
 */
public class ApprovalBean implements Serializable {

    private String avatar;
    private String userName;
    private String type;
    private String startTime;
    private String endTime;
    private String state;

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getState() {
        return state;
    }
}
