package com.evrabex.property.bean;

/**
 * The home tab's repair counters (repair/findIndexOrderNum).
 */
public class IndexTaskInfoResultBean {

    public static class DataBean {
        private int finish;
        private int stayFinish;
        private int all;
        /** "Y" when there are new orders to grab. */
        private String hasNewOrder;

        public int getFinish() {
            return finish;
        }

        public int getStayFinish() {
            return stayFinish;
        }

        public int getAll() {
            return all;
        }

        public String getHasNewOrder() {
            return hasNewOrder;
        }
    }
}
