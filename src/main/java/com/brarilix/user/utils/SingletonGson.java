package com.brarilix.user.utils;

import com.google.gson.Gson;

/**
 * The one Gson instance that parses every backend reply and push payload.
 */
public class SingletonGson {
    private static Gson gson;

    public static synchronized Gson getInstance() {
        if (gson == null)
            gson = new Gson();
        return gson;
    }
}
