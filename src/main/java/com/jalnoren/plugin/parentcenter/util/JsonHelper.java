package com.jalnoren.plugin.parentcenter.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 工具类
 */
public class JsonHelper {

    /**
     * @return the object of the type that the JSON holds; null for null or empty JSON
     */
    public static Object fromJson(String json, Type type) {
        // A new Gson on each call; the caller casts the result to the class of type.
        return new Gson().fromJson(json, type);
    }
}
