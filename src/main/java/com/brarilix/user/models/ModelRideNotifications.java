package com.brarilix.user.models;

/**
 * A ride push: the booking and its new status.
 */
public class ModelRideNotifications {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int booking_status;
        private int booking_id;

        public int getBooking_status() {
            return booking_status;
        }

        public int getBooking_id() {
            return booking_id;
        }
    }
}
