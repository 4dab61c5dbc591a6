package com.ixdaro.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.util.List;
import java.util.Map;

/**
 * Gson in one place. The String readers return null for bad input instead of throwing; the
 * JsonReader readers, used inside TypeAdapters, let errors reach the adapter.
 */
public class QDJsonUtil {
    private static final String TAG = "QDJsonUtil";

    public static Gson gson = new Gson();

    public static <T> T Json2Object(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            Log.e(TAG, "Json2Object " + cls.getName(), e);
            return null;
        }
    }

    public static <T> T Json2ObjectThrowExecption(String json, Class<T> cls) throws Exception {
        return gson.fromJson(json, cls);
    }

    /**
     * Reads the next value of the reader as a cls.
     */
    public static <T> T Json2Object(JsonReader in, Class<T> cls) {
        return gson.fromJson(in, cls);
    }

    /**
     * Reads the next JSON object of the reader as a map of strings; numbers and booleans come back
     * as their text. Throws if the object cannot be read that way.
     */
    public static Map<String, String> Json2Map(JsonReader in) {
        try {
            return gson.fromJson(in, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, "Json2Map", e);
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> Json2List(String json, Class<T> cls) {
        try {
            return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            Log.e(TAG, "Json2List " + cls.getName(), e);
            return null;
        }
    }

    public static List<String> getStringList(String json) {
        return Json2List(json, String.class);
    }

    public static String toJSONString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Same as toJSONString.
     */
    public static String getJsonString(Object object) {
        return toJSONString(object);
    }
}
