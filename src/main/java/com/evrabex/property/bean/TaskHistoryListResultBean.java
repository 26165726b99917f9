/*
 * One page of repair-order history. The outer class is empty; the nested DataBean holds the paging
 * flags and a ListBean per order, each with the order's place, content, the owner's name and
 * phone, photo URLs and the finish or cancel time. Every class has only getters, so its values
 * come from outside these classes.
 */
package com.evrabex.property.bean;

import java.util.List;

/**
 * One page of the finished and cancelled repair orders (repair/findHistoryRecordRepair).
 */
public class TaskHistoryListResultBean {

    public static class DataBean {
        /**
         * pageNo is the page returned; hasNextPage tells whether to request the next one.
         */
        private int pageNo;
        private boolean hasNextPage;
        /**
         * Stays null when nothing fills it, so an empty page may come as null.
         */
        private List<ListBean> list;

        public int getPageNo() {
            return pageNo;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The parent icon and long name describe the location or category above the house;
             * houseName is the unit itself.
             */
            private String parentIcon;
            /** Photo URLs. */
            private List<String> repairImagesList;
            private String parentLongName;
            private String houseName;
            private String repairContent;
            private String repairName;
            private String reservationTime;
            /**
             * The owner who reported the repair, with the phone number to reach them.
             */
            private String username;
            private String userPhone;
            /** "已完成" or "已取消". */
            private String statusName;
            /**
             * Both times exist on every row; the one that applies follows statusName, finishTime
             * for a finished order and cancelTime for a cancelled one.
             */
            private String finishTime;
            private String cancelTime;
            /** "Y" when the owner left a rating. */
            private String isComment;

            public String getParentIcon() {
                return parentIcon;
            }

            public List<String> getRepairImagesList() {
                return repairImagesList;
            }

            public String getParentLongName() {
                return parentLongName;
            }

            public String getHouseName() {
                return houseName;
            }

            public String getRepairContent() {
                return repairContent;
            }

            public String getRepairName() {
                return repairName;
            }

            public String getReservationTime() {
                return reservationTime;
            }

            public String getUsername() {
                return username;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public String getCancelTime() {
                return cancelTime;
            }

            public String getIsComment() {
                return isComment;
            }
        }
    }
}
