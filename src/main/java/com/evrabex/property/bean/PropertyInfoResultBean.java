package com.evrabex.property.bean;

/**
 * The property and community of the user (user/getPropertyInfo).
 */
public class PropertyInfoResultBean {

    public static class DataBean {
        private String biotopeName;
        private String propertyName;

        public String getBiotopeName() {
            return biotopeName;
        }

        public String getPropertyName() {
            return propertyName;
        }
    }
}
