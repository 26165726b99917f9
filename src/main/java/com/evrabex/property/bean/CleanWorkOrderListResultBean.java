/*
 * One page of cleaning orders. The outer class is empty; the page data is the nested DataBean,
 * with one ListBean per order. Only getters exist, so the values come from whatever fills the
 * fields reflectively.
 */
package com.evrabex.property.bean;

import java.util.List;

/**
 * One page of cleaning orders: the open ones (employee/clean) or the done ones
 * (employee/clean/history).
 */
public class CleanWorkOrderListResultBean {

    public static class DataBean {
        /**
         * pageNo tells which page this is, and hasNextPage whether another request would return
         * more.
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
             * The order's id; the detail class carries no id of its own.
             */
            private String id;
            private String statusName;
            private String cleanTime;
            private String content;
            /** WAIT, PROCESSING, FINISHED or CANCELED. */
            private String status;
            /**
             * endTime and cancelTime are separate fields; the one that applies goes with the
             * status.
             */
            private String endTime;
            private String cancelTime;

            public String getId() {
                return id;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getCleanTime() {
                return cleanTime;
            }

            public String getContent() {
                return content;
            }

            public String getStatus() {
                return status;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getCancelTime() {
                return cancelTime;
            }
        }
    }
}
