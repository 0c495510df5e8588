package com.evnetor.baseframe.utils.jsontool;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses a JSON array into a list of cls, e.g. "[\"a\",\"b\"]" with String.class.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
