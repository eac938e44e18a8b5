/*
 * Talks to three HTTP services through OkHttp: an image-matting GET that returns a bitmap plus
 * bounds, a multipart image upload that returns the JSON "data" string, and a chat POST whose body
 * is read line by line. Every request uses blocking execute(), so the calling thread waits for the
 * whole exchange. withChat posts its callbacks to the given Handler, except that an HTTP failure
 * calls onError directly on the calling thread. completion and jiuZheng both build on withChat.
 * completion wraps it in an RxPromise, and jiuZheng adds a fixed grammar-review prompt. Most calls
 * share the companion's okHttpClient, while uploadImageTemp builds its own default client.
 */
package com.prisavia.master.helper

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Handler
import android.os.Looper

import java.io.BufferedReader
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class ChatHelper {
    companion object {
        private const val TAG = "ChatHelper"

        /**
         * The image URL is percent-encoded into the query string. The body is decoded into a
         * Bitmap, and the optional "Rect" header gives its bounds.
         */
        fun matting(imageUrl: String): MatResult {
            val okHttpClient = okHttpClient
            val url =
                "https://matting.example:8443/matting?url=" + URLEncoder.encode(
                    imageUrl
                )
            println(url)
            val request: Request = Request.Builder()
                .url(url)
                .get().build()
            val response: Response = okHttpClient.newCall(request).execute()
            // The response is closed before throwing so its connection is released, and the
            // message carries the status code and text.
            if (!response.isSuccessful) {
                response.close()
                throw Exception("request failure code:" + response.code + ",msg:" + response.message)
            }
            val bitmap = response.body!!.bytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            val rect = Rect()
            // The first and last characters are dropped as delimiters, so "(10, 20, 110, 220)"
            // gives left 10, top 20, right 110 and bottom 220. A missing header leaves an all-zero
            // Rect, while fewer than four parts or non-numeric parts throw.
            response.headers["Rect"]?.let {
                var s = it.substring(1, it.length - 1)
                val split = s.split(",")
                rect.left = split[0].trim().toInt()
                rect.top = split[1].trim().toInt()
                rect.right = split[2].trim().toInt()
                rect.bottom = split[3].trim().toInt()
            }
            return MatResult(bitmap, rect)
        }

        /**
         * Sends the bytes as form field "file" with a timestamp-based .jpeg name. The reply must
         * be JSON whose "code" is 200, and then its "data" string is returned. Any other code
         * throws with "msg".
         */
        fun uploadImageTemp(file: ByteArray): String {
            // This is a new default-configured client, so the shared client's long timeouts do not
            // apply here.
            val okHttpClient = OkHttpClient()
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file",
                    "temp-ai-img-${System.currentTimeMillis()}.jpeg",
                    file.toRequestBody("*/*".toMediaTypeOrNull())
                )
                .build()
            val request = Request.Builder()
                .url("https://upload.example/index.php?r=aiImageTemp/uploadFile")
                .post(requestBody)
                .build()
            val response = okHttpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                throw Exception("request failure code:" + response.code + ",msg:" + response.message)
            }
            try {
                // The body is read fully into a string before close, so JSON parsing works after
                // the connection is released.
                val responseBody = response.body?.string()
                response.close()
                val jsonObject = JSONObject(responseBody)
                if (jsonObject.getInt("code") != 200) {
                    throw Exception(jsonObject.getString("msg"))
                }
                return jsonObject.getString("data")
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }

        /**
         * 补全(对话结束后一次性返回完整结果)
         */
        fun completion(
            model: String,
            messages: JSONArray
        ): RxPromise<String, Throwable> {
            // Resolves with onEnd's text after turning literal backslash-n pairs into real
            // newlines, and rejects with any error message wrapped in a RuntimeException.
            return RxPromise.async { resolve, reject ->
                withChat(
                    model = model,
                    messages = messages,
                    handler = Handler(Looper.getMainLooper()),
                    onError = { reject(RuntimeException(it)) },
                    onEnd = { resolve(it.replace("\\n", "\n")) })
            }
        }

        /**
         * onMessage receives the text accumulated so far, not just the newest line. onEnd receives
         * either the full text or "interrupt".
         */
        fun withChat(
            model: String,
            messages: JSONArray,
            handler: Handler,
            chatHolder: ChatHolder?=null,
            onStart: (() -> Unit)? = null,
            onMessage: ((String) -> Unit)? = null,
            onError: ((String) -> Unit)? = null,
            onEnd: ((String) -> Unit)? = null
        ) {
            // 构造请求体
            val requestBody = JSONObject()
                .put("model", model)
                .put("messages", messages)
                .toString()

            println(requestBody)

            // 构造请求
            val request: Request = Request.Builder()
                .url("https://chat.example/api/aiFlow/chat")
                .post(
                    requestBody.toRequestBody(
                        "application/json".toMediaTypeOrNull()
                    )
                )
                .build()
            val response = okHttpClient.newCall(request).execute()
            // isSuccessful accepts any 2xx code, so the extra check also turns away 201–299. Only
            // 200 is streamed.
            if (!response.isSuccessful || response.code != 200) {
                onError?.invoke(response.message)
                response.close()
                return
            }
            var run = false
            val br = BufferedReader(response.body?.charStream())
            var line: String? = null
            var allText = "";
            // Each readLine blocks until the server sends a newline or closes the stream.
            while (br.readLine().also { line = it } != null) {
                // The interrupt flag is checked only when a new line arrives, so a stalled stream
                // keeps waiting until the next line or the 300 s timeout.
                if(chatHolder!=null)
                {
                    if(chatHolder.interrupted)
                    {
                        println("已中断对话");
                        // On interruption onEnd gets the literal "interrupt" rather than allText.
                        handler.post {
                            onEnd?.invoke("interrupt")
                        }
                        response.close()
                        return;
                    }
                }
                // Escaped two-character "\n" sequences become real newlines before marker matching
                // and accumulation.
                line = line!!.replace("\\n", "\n")
                // Marker lines never enter allText. After an error marker, reading continues, so
                // onEnd still fires later.
                if (line == "[ERROR]") {
                    // The lambda runs later on the handler's thread, so the current value is
                    // copied into a val before line is reassigned.
                    val errorLine = line!!
                    handler.post {
                        onError?.invoke(errorLine)
                    }
                    continue
                } else if (line == "[SUCCESS]") {
                    continue
                }
                // onStart is posted once, before the first content line. A stream made only of
                // markers never triggers it.
                if (!run) {
                    run = true
                    handler.post {
                        onStart?.invoke()
                    }
                }
                // readLine strips line terminators and lines are concatenated without separators,
                // so "Hel" then "lo" posts "Hel" and then "Hello".
                line?.let {
                    allText += it
                    // allText is captured as a variable, so each posted callback sees its value
                    // when it runs, which may already include later lines.
                    handler.post {
                        onMessage?.invoke(allText)
                    }
                    println("ChatHelper onMessage")
                }
            }
            handler.post {
                onEnd?.invoke(allText)
            }
            response.close()
            println("ChatHelper onEnd")
        }

        /**
         * The system prompt asks the model to review English grammar. It should reply "语法正确" when
         * the sentence is correct, or otherwise name and fix the error in under 20 characters.
         */
        fun jiuZheng(
            content: String,
            onSuccessful: ((String) -> Unit),
            onError: ((String) -> Unit)
        ) {
            val messages = JSONArray().put(
                JSONObject().put("role", "system").put(
                    "content",
                    "你现在是一名英语语法审查监督员,你需要根据我提供的语句进行审查纠正." +
                            "如果这个句子是正确的你就直接说\"语法正确\",否则你就指出错误提示:\"xxx\"哪里错了并且纠正修改在提出你的建议." +
                            "注意回复的时候尽量要简短明了,不要超过20个字(不包含审查的句子)."
                )
            ).put(
                JSONObject().put("role", "user").put(
                    "content", content
                )
            )
            // Each onMessage holds the full text so far, so the last value is the whole reply. It
            // stays empty if no content lines arrive.
            var msg = ""
            withChat(
                model = "glm-4-airx",
                messages = messages,
                handler = Handler(Looper.getMainLooper()),
                onStart = {
                },
                onMessage = {
                    msg = it
                },
                onError = {
                    onError(filterNewlines(it))
                },
                onEnd = {
                    onSuccessful(msg)
                }
            )
        }

        /**
         * The client is limited to HTTP/1.1. The 300 s read and call timeouts allow long streamed
         * replies, but callTimeout also covers body reading, so any exchange longer than 300 s is
         * cut off.
         */
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .protocols(
                listOf(
                    Protocol.HTTP_1_1
                )
            )
            .readTimeout(300, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(300, TimeUnit.SECONDS).build()

        /**
         * trim('\n') strips only line feeds, so "\nabc\n\n" becomes "abc" while '\r' and spaces
         * are kept.
         */
        fun filterNewlines(input: String): String {
            // 移除开头和结尾的换行符
            var result = input.trim('\n')
            return result
        }
    }
}
