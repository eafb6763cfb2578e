package com.brarilix.user.models.delivery.response;

import java.util.List;

/**
 * The vehicles of the area that can carry the chosen packages.
 */
public class ModelResponseCarrier {
    private String result;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String vehicleTypeName;

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }
    }
}
