/*
 * Reads a promotion push payload, keeping only the title and message under its data object; other
 * keys are ignored.
 */
package com.brarilix.user.models;

public class ModelNotificationPromoton {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String message;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
