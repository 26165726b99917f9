/*
 * Holds the result of the repair-order list as the server sends it, one DataBean per order: who
 * booked it and for when, the place and the house, what is to be repaired and of which type, its
 * status and its photos. The fields are private and only getters are shown, so code outside the
 * class reads an order but does not change it.
 */
package com.evrabex.property.bean;

import java.util.List;

/**
 * The open repair orders of repair/findRepairTaskList.
 */
public class TaskListResultBean {

    /**
     * One order. The outer class has no field of its own here, so it only groups this type.
     */
    public static class DataBean {
        private String id;
        /** "yyyy-MM-dd HH:mm". */
        private String reservationTime;
        private String userPhone;
        private String username;
        private String parentIcon;
        private String parentLongName;
        private String houseName;
        private String repairName;
        private String orderTypeName;
        private String repairContent;
        /** 1 open to grab, 7 taken by the user, 8 cancel waiting for approval. */
        private int status;
        /** Photo URLs. */
        private List<String> repairImagesList;

        public String getId() {
            return id;
        }

        public String getReservationTime() {
            return reservationTime;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUsername() {
            return username;
        }

        public String getParentIcon() {
            return parentIcon;
        }

        public String getParentLongName() {
            return parentLongName;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getRepairName() {
            return repairName;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public String getRepairContent() {
            return repairContent;
        }

        public int getStatus() {
            return status;
        }

        public List<String> getRepairImagesList() {
            return repairImagesList;
        }
    }
}
