/*
 * Prepares image questions for chat. uploadByCoroutine reads a local image on the IO dispatcher
 * and passes its bytes to ChatHelper.uploadImageTemp, wrapping any error in a failed Result.
 * getSendJSONObject builds the fastjson message that pairs the resulting address with the user's
 * text.
 */
package com.zenvator.aiphotochat.helper

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 图文对话：图片上传与带图提问的消息体
 */
object CompletionsImageHelper {

    /**
     * 上传本地图片，成功时返回图片网络地址
     */
    suspend fun uploadByCoroutine(path: String?): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            require(!path.isNullOrEmpty()) { "图片路径为空" }
            // The whole file is read into memory before upload; a missing file fails inside
            // runCatching.
            ChatHelper.uploadImageTemp(File(path).readBytes())
        }
    }

    /**
     * 带图片的用户消息：{role: user, content: [{type: image_url, image_url: {url}}, {type: text, text}]}
     */
    @JvmStatic
    fun getSendJSONObject(msg: String?, url: String?): JSONObject {
        val content = JSONArray()
        content.add(JSONObject().fluentPut("type", "image_url").fluentPut("image_url", JSONObject().fluentPut("url", url ?: "")))
        content.add(JSONObject().fluentPut("type", "text").fluentPut("text", msg ?: ""))
        return JSONObject().fluentPut("role", "user").fluentPut("content", content)
    }
}
