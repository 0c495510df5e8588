package com.evnetor.baseframe.utils.jsontool;

import com.evnetor.baseframe.network.bean.TDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Parses a JSON array into a list of cls, e.g. "[\"a\",\"b\"]" with String.class.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * Parses a server response whose data is a cls, e.g. {"code":0,"msg":"","data":{...}}.
     */
    public static <T> TDataBean<T> fromJsonObject(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(TDataBean.class, cls).getType());
    }

    /**
     * Parses a JSON object into a map of class cls, e.g. Map.class; numbers come out as Double.
     */
    public static <T> T fromMapObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
