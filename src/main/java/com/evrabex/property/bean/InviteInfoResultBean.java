package com.evrabex.property.bean;

/**
 * The merchant invite code of the user's property (user/inviteInfo).
 */
public class InviteInfoResultBean {

    public static class DataBean {
        private String inviteCode;
        private String propertyName;

        public String getInviteCode() {
            return inviteCode;
        }

        public String getPropertyName() {
            return propertyName;
        }
    }
}
