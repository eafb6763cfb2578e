/*
 * Reads a confirm reply: result, message and the booking's id and type; with no setters, only
 * reflective JSON binding fills the fields.
 */
package com.brarilix.user.models;

public class ModelConfirm {
    /**
     * ApiManagerNew passes a reply on as complete only when this reads "1".
     */
    private String result;
    private String message;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String booking_type;

        public int getId() {
            return id;
        }

        public String getBooking_type() {
            return booking_type;
        }
    }
}
