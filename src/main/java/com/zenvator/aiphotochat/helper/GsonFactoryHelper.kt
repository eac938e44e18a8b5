/*
 * Lazily builds one shared Gson that writes characters such as < and = unescaped.
 */
package com.zenvator.aiphotochat.helper

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 全局共用的 Gson 实例
 */
object GsonFactoryHelper {

    private val instance: Gson by lazy {
        GsonBuilder()
            .disableHtmlEscaping()
            .create()
    }

    @JvmStatic
    fun getGson(): Gson = instance
}
