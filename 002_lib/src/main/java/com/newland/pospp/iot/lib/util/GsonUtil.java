package com.newland.pospp.iot.lib.util;

import com.google.gson.Gson;

public final class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * @param object the object to serialize
     * @return the object as JSON
     */
    public static String toJson(final Object object) {
        return GSON.toJson(object);
    }
}
