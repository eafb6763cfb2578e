/*
 * Holds the data list of the active bookings reply; each entry carries only the booking id and its
 * status text.
 */
package com.brarilix.user.models;

import java.util.List;

/**
 * The caller's active bookings, newest first.
 */
public class ModelActiveRide {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String booking_status;

        public int getId() {
            return id;
        }

        public String getBooking_status() {
            return booking_status;
        }
    }
}
