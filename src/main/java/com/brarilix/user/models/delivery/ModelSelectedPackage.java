/*
 * Holds one chosen package: id, category, type, quantity and unit. Serializable lets it be put
 * into an Intent extra; with no setters, its fields are set only by reflective binding or
 * deserialization.
 */
package com.brarilix.user.models.delivery;

import java.io.Serializable;

/**
 * One package chosen on the package screen, handed back as PACKAGE_LIST.
 */
public class ModelSelectedPackage implements Serializable {
    private int id;
    private int category_id;
    private String type;
    private int quantity;
    private int unitId;

    public int getId() {
        return id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getUnitId() {
        return unitId;
    }
}
