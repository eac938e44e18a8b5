package com.zenvator.aiphotochat.utils

import com.zenvator.aiphotochat.app.App

object GlideUtils {

    /**
     * 按名称得到 drawable 的资源地址，Glide 可直接 load，
     * 例如 android.resource://包名/drawable/ic_chat_model_35
     */
    @JvmStatic
    fun getDrawableResourcePath(name: String): String {
        return "android.resource://${App.app.packageName}/drawable/$name"
    }
}
