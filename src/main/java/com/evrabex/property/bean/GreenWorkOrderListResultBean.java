/*
 * One page of greening orders. The outer class is empty; the nested DataBean holds the paging
 * flags and one ListBean per order. Only getters exist, so nothing in these classes sets the
 * fields.
 */
package com.evrabex.property.bean;

import java.util.List;

/**
 * One page of greening orders of the statuses asked for
 * (employee/green/search).
 */
public class GreenWorkOrderListResultBean {

    public static class DataBean {
        /**
         * pageNo is the page returned; hasNextPage tells whether another page can be asked for.
         */
        private int pageNo;
        private boolean hasNextPage;
        /**
         * Stays null when nothing fills it.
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
             * The order's key is named greenId here, whereas the cleaning list uses id.
             */
            private String greenId;
            private String statusName;
            private String greenTime;
            private String content;
            /** WAIT, PROCESSING, FINISHED or CANCELED. */
            private String status;
            /**
             * endTime and cancelTime are separate fields; which applies goes with the status.
             */
            private String endTime;
            private String cancelTime;

            public String getGreenId() {
                return greenId;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getGreenTime() {
                return greenTime;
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
