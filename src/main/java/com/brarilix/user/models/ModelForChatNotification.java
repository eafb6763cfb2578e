/*
 * Reads a chat notification payload whose data object carries a username and a booking id; nothing
 * outside data is read.
 */
package com.brarilix.user.models;

public class ModelForChatNotification {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private int booking_id;

        public String getUsername() {
            return username;
        }

        public int getBooking_id() {
            return booking_id;
        }
    }
}
