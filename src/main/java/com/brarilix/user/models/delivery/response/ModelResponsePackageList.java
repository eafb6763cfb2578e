package com.brarilix.user.models.delivery.response;

/**
 * The service area of the trip, whose id the carrier request sends.
 */
public class ModelResponsePackageList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
