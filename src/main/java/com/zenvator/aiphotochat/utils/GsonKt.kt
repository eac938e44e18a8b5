/*
 * Converts between JSON and models. Form bodies become flat JSON objects through a plain Gson. The
 * string and object helpers use the shared GsonFactoryHelper instance, and on failure they return
 * null, skip bad array items or return an empty string.
 */
@file:JvmName("GsonKt")

package com.zenvator.aiphotochat.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zenvator.aiphotochat.helper.GsonFactoryHelper

import okhttp3.FormBody

fun FormBody.Builder.formBodyToJson(): String {
    val formBody = this.build()
    val map = mutableMapOf<String, String>()
    // Repeated field names keep the last value, so a=1 and a=2 give {"a":"2"}.
    for (i in 0 until formBody.size) {
        map[formBody.name(i)] = formBody.value(i)
    }
    return Gson().toJson(map)
}

fun FormBody.formBodyToJson(): String {
    val map = mutableMapOf<String, String>()
    for (i in 0 until this.size) {
        map[this.name(i)] = this.value(i)
    }
    return Gson().toJson(map)
}

inline fun <reified T> String.toModel(): T? {
    val gson = GsonFactoryHelper.getGson()
    return try {
        gson.fromJson(this, T::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

inline fun <reified T> String.toList(): List<T> {
    val gson = GsonFactoryHelper.getGson()
    val list = mutableListOf<T>()
    // Parsing sits outside the try, so invalid JSON or a non-array throws to the caller, and only
    // failing elements are skipped.
    val array = JsonParser.parseString(this).asJsonArray
    array.forEach { item ->
        try {
            list.add(gson.fromJson(item, T::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return list
}

fun Any.toJson(): String {
    val gson = GsonFactoryHelper.getGson()
    return try {
        gson.toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
