package com.fenvino.android.utils;

import com.google.gson.Gson;

/**
 * Gson conversion of beans to and from JSON text.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
