/*
 * Holds a reply with a result flag and a data list. Each product carries an id, a name and the
 * unit its weight is given in.
 */
package com.brarilix.user.delivery.Model;

import java.util.List;

/**
 * The products a delivery may carry.
 */
public class ModelProductList {
    private String result;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String product_name;
        private String weight_unit;

        public int getId() {
            return id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getWeight_unit() {
            return weight_unit;
        }
    }
}
