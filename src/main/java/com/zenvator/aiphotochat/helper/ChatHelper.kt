/*
 * Sends requests to the chat, image matting and upload services over OkHttp. wordMean and
 * scanEveryThing each build a one-message Conversation and pass its JSON to completion, which
 * wraps withChat in an RxPromise. withChat posts the streamed reply, line by line, to callbacks
 * through a Handler. matting and uploadImageTemp return a result or throw. Every network call here
 * uses execute(), so each one blocks the thread that calls it.
 */
package com.zenvator.aiphotochat.helper

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.zenvator.aiphotochat.model.Conversation
import com.zenvator.aiphotochat.model.ImageMessage
import com.zenvator.aiphotochat.model.Message
import com.zenvator.aiphotochat.model.TextMessage
import com.zenvator.aiphotochat.utils.RxPromise
import java.io.BufferedReader
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class ChatHelper {

    /**
     * The shared client, used by matting and withChat, speaks only HTTP/1.1. A read or a whole
     * call may last up to 300 seconds, while connecting or writing is limited to 30.
     */
    companion object {
        //自定义请求引擎
        val okHttpClient = OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .readTimeout(300, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(300, TimeUnit.SECONDS)
            .build()

        /**
         * Asks glm-4-air to explain a word, hot phrase or sentence, with a system prompt that asks
         * for the explanation only. The promise resolves with the whole reply.
         */
        fun wordMean(
            word: String
        ): RxPromise<String, Throwable> {
            val messages = arrayListOf(Message(TextMessage(word)))

            return completion(
                "glm-4-air",
                Conversation(
                    messages,
                    system = "你是一名百科助手，我将给你一个单词或热词或句子，请帮我解释其意思。不需要回复任何其它无关字词。"
                ).toJson()
            )
        }

        /**
         * Asks the vision model glm-4v what object is shown at imageUrl, with a prompt that asks
         * for the object's name only.
         */
        fun scanEveryThing(
            imageUrl: String
        ): RxPromise<String, Throwable> {

            return completion(
                "glm-4v",
                Conversation(
                    arrayListOf(
                        Message(
                            ImageMessage(
                                "请帮我识别一下图中为何物？只需要告诉物品信息名称即可，不需要回复其它任何字。",
                                imageUrl
                            )
                        )
                    )
                ).toJson()
            )
        }

        /**
         * 抠图接口
         */
        fun matting(imageUrl: String): MatResult {
            // The image URL is percent-encoded so that it stays a single query parameter.
            val url =
                "https://matting.example:8443/matting?url=${
                    URLEncoder.encode(
                        imageUrl
                    )
                }"

            println(url)

            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            val response = okHttpClient.newCall(request).execute()
            if (response.isSuccessful) {
                val bytes = response.body!!.bytes()
                // BitmapFactory returns null for bytes it cannot decode, and that null is passed
                // on in MatResult.
                var bitmap = BitmapFactory.decodeByteArray(
                    bytes,
                    0,
                    bytes.size
                )
                //原始位置从Headers中取回
                //格式
                //Rect": "(1,2,3,4)"
                val rect = Rect()
                // The Rect header gives the cut-out's position. For "(10, 20, 110, 220)" the outer
                // brackets are dropped, the rest is split on commas and trimmed, giving left 10,
                // top 20, right 110, bottom 220. Without the header the Rect stays at zeros. A
                // header with fewer than four parts or a non-integer part throws.
                val rtue = response.headers["Rect"]
                rtue?.let {
                    val trueRectStr = it.substring(1, it.length - 1)
                    val pos = trueRectStr.split(",")
                    rect.left = pos[0].trim().toInt()
                    rect.top = pos[1].trim().toInt()
                    rect.right = pos[2].trim().toInt()
                    rect.bottom = pos[3].trim().toInt()
                }
                return MatResult(bitmap, rect)
            } else {
                response.close()
                throw  (Exception("request failure code:${response.code},msg:${response.message}"))
            }
        }

        /**
         * Uploads the bytes as the multipart field "file", with a filename built from the current
         * milliseconds. It returns "data" when the JSON reply's "code" is 200 and otherwise throws
         * with "msg". It uses a fresh client with default timeouts, not the shared one.
         */
        fun uploadImageTemp(file: ByteArray): String {
            val client = OkHttpClient()

            val multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file",
                    "temp-ai-img-${System.currentTimeMillis()}.jpeg",
                    file.toRequestBody("*/*".toMediaTypeOrNull())
                )
                .build()

            val request1 = Request.Builder()
                .url("https://upload.example/index.php?r=aiImageTemp/uploadFile") // 设置请求的URL
                .post(multipartBody) // 设置请求方法为POST，并将requestBody作为参数
                .build()

            val response1 = client.newCall(request1).execute()

            if (!response1.isSuccessful) {
                response1.close()
                throw Exception("request failure code:${response1.code},msg:${response1.message}")
            } else {
                try {
                    val responseBody = response1.body?.string()
                    response1.close()
                    val resultObject = JSONObject(responseBody)
                    if (resultObject.getInt("code") == 200) {
                        return resultObject.getString("data")
                    } else {
                        throw Exception(resultObject.getString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw (e)
                }
            }
        }

        /**
         * Collects a full reply without streaming. onEnd resolves with literal backslash-n pairs
         * turned into newlines, and onError rejects with a RuntimeException carrying the error
         * text.
         */
        fun completion(
            model: String,
            messages: JSONArray,
        ): RxPromise<String, Throwable> {

            val promise = RxPromise.async<String, Throwable> { resolve, reject ->
                val handler = Handler(Looper.getMainLooper())
                withChat(
                    model = model,
                    messages = messages,
                    handler = handler,
                    chatHolder = null,
                    onStart = null,
                    onMessage = null,
                    onError = { error ->
                        reject.invoke(RuntimeException(error))
                    },
                    onEnd = {
                        resolve.invoke(it.replace("\\n", "\n"))
                    }
                )
            }
            return promise

        }

        /**
         * Posts {"model", "messages"} as JSON to the chat endpoint and reads the reply line by
         * line. chatHolder is checked before each line; once it is interrupted, the method posts
         * onEnd("interrupt"), closes the reader and the response, and returns.
         */
        fun withChat(
            model: String,
            messages: JSONArray,
            handler: Handler,
            chatHolder: ChatHolder? = null,
            onStart: (() -> Unit)? = null,
            onMessage: ((String) -> Unit)? = null,
            onError: ((String) -> Unit)? = null,
            onEnd: ((String) -> Unit)? = null
        ) {
            var jsonRequestBody = JSONObject()
                .put("model", model)
                .put("messages", messages)

            var jsonText = jsonRequestBody.toString()
            println(jsonText)
            var headers =
                Headers.Builder()
            // Headers.Builder.add keeps duplicate names rather than replacing them.
            HttpRequestHelper.appHeaders.forEach {
                headers.add(it.key, it.value)
            }
            val request =
                Request.Builder()
                    .url("https://chat-api.example/api/aiFlow/aiChat")
                    .post(jsonText.toRequestBody("application/json".toMediaTypeOrNull()))
                    .headers(
                        headers.build()
                    )
                    .build()
            val response = okHttpClient.newCall(request).execute()

            // isSuccessful accepts any 2xx, so this streams only on exactly 200. Any other status
            // calls onError directly on the calling thread, not through the handler.
            if (response.isSuccessful && response.code == 200) {
                val reader = BufferedReader(response.body?.charStream())
                var line: String? = ""
                var msg = ""
                // Makes onStart fire once, just before the first content line.
                var isFirst = true
                while (reader.readLine().also { line = it } != null) {
                    if (chatHolder?.interrupted == true) {
                        println("已中断对话")
                        handler.post {
                            onEnd?.invoke("interrupt")
                        }
                        reader.close()
                        response.close()
                        return
                    }
                    line = line?.replace("\\n", "\n")
                    println(line)

                    if (line == "[ERROR]") {
                        // Copied to a val because line changes on the next read, which can happen
                        // before the posted block runs.
                        val errorLine = line!!
                        handler.post {
                            onError?.invoke(errorLine)
                        }
                    } else if (line == "[SUCCESS]") {
                        // 结束标记，不计入消息内容
                    } else {
                        line?.let {
                            if (isFirst) {
                                isFirst = false
                                handler.post {
                                    onStart?.invoke()
                                }
                            }
                            // Lines are joined with no separator, and onMessage gets all the text
                            // so far. Lines "Hel" then "lo" give onMessage("Hel"), then
                            // onMessage("Hello"), then onEnd("Hello"). The posted blocks read msg
                            // only when they run, so one of them may already see later lines.
                            msg += it
                            handler.post {
                                onMessage?.invoke(msg)
                            }
                        }
                    }
                }
                // Runs when the stream ends, even after an "[ERROR]" line, so onEnd follows any
                // onError that was posted.
                handler.post {
                    onEnd?.invoke(msg)
                }

            } else {
                response.close()
                onError?.invoke(response.message)
            }
        }

    }

}
