/*
 * Translates one text into Chinese by posting it as a JSON body to a remote service. The response
 * arrives asynchronously through OkHttp's enqueue, on an OkHttp worker thread rather than the
 * caller's thread. Exactly one of onSuccess or onError is called for each request. Errors reach
 * onError as readable strings covering network failure, an empty body, a non-200 code or a parse
 * failure.
 */
package com.prisavia.master.helper

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

object TranslateHelper {

    /**
     * 翻译文本到中文
     * @param text 待翻译的文本
     * @param onSuccess 成功回调，返回翻译后的中文文本
     * @param onError 失败回调，返回错误信息
     */
    fun translate(text: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        // A new client is built on every call, so no connection pool or settings are shared
        // between requests.
        val client = OkHttpClient()
        val json = JSONObject()
        // The request sends "texts" as a one-element array, with "from" set to auto-detect and
        // "to" set to zh.
        json.put("texts", JSONArray().put(text))
        json.put("from", "auto")
        json.put("to", "zh")
        println("TranslateHelper: text: $text     json: $json")
        val requestBody = json.toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("https://translate-api.example/api/aiFlow/translate")
            .post(requestBody)
            .addHeader("Content-Type", "application/json")
            .build()

        // enqueue returns immediately, so callers must not expect the result before translate
        // returns; UI updates from the callbacks need a thread switch.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onError("网络请求失败: ${e.message ?: "未知错误"}")
            }

            // The body is parsed whatever the HTTP status is; success is decided only by the JSON
            // "code" field.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val responseBody = response.body?.string()
                    if (responseBody == null) {
                        onError("响应体为空")
                        return
                    }
                    println("TranslateHelper: responseBody: $responseBody")
                    val jsonResponse = JSONObject(responseBody)
                    // A missing or non-integer "code" makes getInt throw, which ends up in the
                    // parse-failure branch below.
                    if (jsonResponse.getInt("code") == 200) {
                        // "data" is expected to be a plain string holding the translated text.
                        val translatedText = jsonResponse.getString("data")
                        onSuccess(translatedText)
                    } else {
                        onError("接口返回错误: ${jsonResponse.optString("message", "未知错误码")}")
                    }
                } catch (e: Exception) {
                    // Also catches IOException thrown by string() while reading the body.
                    onError("解析响应失败: ${e.message ?: "未知异常"}")
                }
            }
        })
    }

}
