/*
 * Reads an auto cancel reply: a message plus a booking's id and status, set only by reflective
 * JSON binding.
 */
package com.brarilix.user.models;

public class ModelAutoCancel {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Held as a String here, while the ride notification model reads booking_status as an int.
         */
        private String booking_status;
        private int booking_id;

        public String getBooking_status() {
            return booking_status;
        }

        public int getBooking_id() {
            return booking_id;
        }
    }
}
