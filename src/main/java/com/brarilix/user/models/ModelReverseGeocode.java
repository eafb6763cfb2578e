/*
 * Reads a reverse geocode reply down to the one address string inside its data object.
 */
package com.brarilix.user.models;

public class ModelReverseGeocode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
