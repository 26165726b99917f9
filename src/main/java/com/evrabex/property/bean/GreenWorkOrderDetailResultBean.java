/*
 * A greening-order detail, built the same way as the cleaning detail. The outer class has no
 * members; the order is the nested DataBean with a list of PhotosBean. Every class here has only
 * getters.
 */
package com.evrabex.property.bean;

import java.util.List;

/**
 * One greening order with its photos (employee/green/detail).
 */
public class GreenWorkOrderDetailResultBean {

    /**
     * A single order; status is the code value and statusName its text.
     */
    public static class DataBean {
        private String content;
        private String greenTime;
        private String statusName;
        /** WAIT, PROCESSING, FINISHED or CANCELED. */
        private String status;
        private String cancelTime;
        private String endTime;
        /**
         * Stays null when nothing fills it, so callers should check before iterating.
         */
        private List<PhotosBean> photos;

        public String getContent() {
            return content;
        }

        public String getGreenTime() {
            return greenTime;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStatus() {
            return status;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        /**
         * A photo entry: its image URL and its creation time.
         */
        public static class PhotosBean {
            private String createTime;
            private String imageUrl;

            public String getCreateTime() {
                return createTime;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
