/*
 * Converts between JSON and objects through one shared Gson instance with default settings.
 */
package com.zenvator.aiphotochat.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

/**
 * Gson 与对象之间的转换
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T stringToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String beanToString(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * JSON 数组转为 HashSet，重复的元素只保留一个
     */
    public static <T> HashSet<T> stringToHashSet(String json, Class<T> cls) {
        // getParameterized builds the HashSet-of-cls type at runtime, because erasure leaves no
        // element type. Gson returns null for null or empty input, and that becomes an empty set.
        HashSet<T> set = GSON.fromJson(json, TypeToken.getParameterized(HashSet.class, cls).getType());
        return set == null ? new HashSet<>() : set;
    }
}
