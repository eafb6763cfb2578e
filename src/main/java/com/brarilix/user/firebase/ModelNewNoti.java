package com.brarilix.user.firebase;

import com.google.gson.JsonObject;

/**
 * A push payload: its type, title and the nested payload, whose text is parsed again per type.
 */
public class ModelNewNoti {
    private int type;
    private String title;
    private JsonObject data;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public JsonObject getData() {
        return data;
    }
}
