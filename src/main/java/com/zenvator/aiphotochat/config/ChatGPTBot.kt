/*
 * Builds role/content message arrays from asks and chat history and streams them to the
 * completions endpoint. Each completions method turns the ask into a JSONArray. request then
 * cancels any earlier call, resets stopped and hands off through ChatHostHelper.just. send
 * enqueues the OkHttp call, and readStream reads the reply line by line on the callback thread,
 * feeding accumulated text to ChatGPTBotCallBack. stopped and currentCall are the shared state:
 * stopTalk sets one and cancels the other, and the callback paths check isCancelled before
 * reporting anything.
 */
package com.zenvator.aiphotochat.config

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenvator.aiphotochat.helper.ChatHostHelper
import com.zenvator.aiphotochat.helper.CompletionsImageHelper
import com.zenvator.aiphotochat.helper.HttpRequestHelper
import com.zenvator.aiphotochat.helper.MessageHelper
import com.zenvator.aiphotochat.helper.QuicknessHelper
import com.zenvator.aiphotochat.helper.UploadFileHelper
import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.ChatModelV2Data
import com.zenvator.aiphotochat.model.CompletionsImageModel
import com.zenvator.aiphotochat.model.DeepSeekUpload
import com.zenvator.aiphotochat.model.ParamMessageModel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * 对话请求：把 JSON 消息数组以流的方式发给对话服务，逐段回调。
 *
 * 请求：POST [http]://gpt-wechat.[host]/api/chat/completions，JSON 体
 * {model, messages, stream, chatType, isDark, networking, docId}，带 appHeaders 与 userHeaders。
 * 应答：逐行 "data: {...}"，以 "data: [DONE]" 结束；每行可带
 * choices[0].delta.content（正文片段）、choices[0].delta.reasoning_content（推理片段）、
 * search（联网搜索结果），或 {code, msg}（code 非 200 表示拒绝：1001 次数不足，1002 需绑定手机，
 * 1003 系统维护，其余为失败）。
 *
 * 回调 call(isSucceed, done, text) 中的 text 始终是目前为止的全文。stopTalk 之后不再回调。
 */
class ChatGPTBot {

    /**
     * Set by stopTalk and cleared at the start of each request; it is volatile because OkHttp
     * callback threads read it.
     */
    @Volatile
    private var stopped = false

    /**
     * The most recently enqueued call, kept so stopTalk or the next request can cancel it; it is
     * cleared once that call's response is finished.
     */
    @Volatile
    private var currentCall: Call? = null

    /**
     * 是否已停止（stopTalk 后为 true，下一次请求开始时复位）
     */
    val isStop: Boolean
        /**
         * A Kotlin property named isStop would compile to a JVM getter isStop(), which clashes
         * with the function below. Renaming the getter to getIsStop lets both exist.
         */
        @JvmName("getIsStop") get() = stopped

    fun isStop(): Boolean = stopped

    /**
     * 停止当前对话：取消请求，之后到达的内容不再回调
     */
    fun stopTalk() {
        stopped = true
        // Cancelling makes the pending or streaming call fail with IOException, and the callbacks
        // then see isCancelled and return silently.
        currentCall?.cancel()
        currentCall = null
    }

    /**
     * DeepSeek-R1（带推理过程）；提示词（PromptValue）存在且消息中没有系统消息时作为系统消息
     */
    fun completionsDeepSeekR1Qwen70b(
        ask: String,
        chatModelV2Data: ChatModelV2Data?,
        callBack: ChatGPTBotCallBack,
        isDark: Boolean = false,
        isNetworking: Boolean = false,
        chatType: String = "",
        docId: String? = null,
        onStart: () -> Unit = {},
        onEnd: () -> Unit = {}
    ) {
        // toMessages already puts chatModelV2Data.prompt first when no system message exists.
        // PromptValue is therefore used only when that prompt is empty and the ask carries no
        // system message.
        val messages = toMessages(ask, chatModelV2Data?.prompt)
        val prompt = PromptValue.get()
        if (prompt.isNotEmpty() && !hasSystem(messages)) {
            messages.add(0, createSystem(prompt))
        }
        request(
            MODEL_DEEP_SEEK_R1_QWEN_70B, messages, callBack, isDark, isNetworking, chatType, docId,
            LocalConfig.getAskTimeout(), onStart, onEnd
        )
    }

    /**
     * 图文对话：消息中的用户内容可为 [图片, 文字] 数组
     */
    fun completionsImage(
        ask: String,
        chatModelV2Data: ChatModelV2Data?,
        callBack: ChatGPTBotCallBack,
        isDark: Boolean = false,
        chatType: String = ""
    ) {
        request(
            MODEL_COMPLETIONS_IMAGE, toMessages(ask, chatModelV2Data?.prompt), callBack, isDark, false,
            chatType, null, LocalConfig.getAskTimeout()
        )
    }

    fun completionsV35(
        ask: String,
        chatModelV2Data: ChatModelV2Data?,
        callBack: ChatGPTBotCallBack,
        isDark: Boolean = false,
        isNetworking: Boolean = false,
        chatType: String = ""
    ) {
        request(
            MODEL_V35, toMessages(ask, chatModelV2Data?.prompt), callBack, isDark, isNetworking,
            chatType, null, LocalConfig.getAskTimeout()
        )
    }

    fun completionsGPT35(
        ask: String,
        chatModelV2Data: ChatModelV2Data?,
        callBack: ChatGPTBotCallBack,
        isDark: Boolean = false,
        chatType: String = ""
    ) {
        request(
            MODEL_GPT35, toMessages(ask, chatModelV2Data?.prompt), callBack, isDark, false,
            chatType, null, LocalConfig.getAskTimeout()
        )
    }

    /**
     * 快速接口：超时后重试用，超时时间取 ServerConfig.QUICKNESS_MODE_TIMEOUT；请求登记在 QuicknessHelper
     */
    fun completionsVFast(ask: String, chatModelV2Data: ChatModelV2Data?, callBack: ChatGPTBotCallBack) {
        // isDark and networking are off and chatType is empty here, and the read timeout is taken
        // as seconds.
        request(
            MODEL_V_FAST, toMessages(ask, chatModelV2Data?.prompt), callBack, false, false,
            "", null, ServerConfig.QUICKNESS_MODE_TIMEOUT.toLong()
        )
    }

    /**
     * 由聊天记录生成上下文消息数组（JSON 字符串）。
     * 只取参与上下文的消息；最后一条发送消息是本次提问，其内容替换为 ask；
     * 之前的"发送+接收"成对保留最近 maxRounds 轮。没有发送消息时返回 "[]"。
     */
    fun createContextAsk(
        ask: String,
        list: List<BaseMessageModel>,
        maxRounds: Int,
        chatModelV2Data: ChatModelV2Data?
    ): String {
        // Filtering to context send and receive types first means other items between a question
        // and its answer do not break the pair.
        val items = list.filter {
            MessageHelper.isSendContextMessage(it.itemType) || MessageHelper.isReceivedContextMessage(it.itemType)
        }
        // For example, items [S0, R1, S2, R3, S4] give lastSendIndex 4; any received items after
        // it are ignored.
        val lastSendIndex = items.indexOfLast { MessageHelper.isSendContextMessage(it.itemType) }
        if (lastSendIndex < 0) {
            return "[]"
        }

        val rounds = mutableListOf<Pair<BaseMessageModel, BaseMessageModel>>()
        // Every adjacent pair before the final send is tried. With lastSendIndex 4, indices 0 to 2
        // pair (S0,R1) and (S2,R3). The send-then-receive test rejects (R1,S2), and a reply with
        // an empty msg drops its round.
        for (index in 0 until lastSendIndex - 1) {
            val send = items[index]
            val received = items[index + 1]
            if (MessageHelper.isSendContextMessage(send.itemType)
                && MessageHelper.isReceivedContextMessage(received.itemType)
                && !received.msg.isNullOrEmpty()
            ) {
                rounds.add(send to received)
            }
        }

        val messages = JSONArray()
        chatModelV2Data?.prompt?.takeIf { it.isNotEmpty() }?.let { messages.add(createSystem(it)) }
        // The newest rounds are kept, so with maxRounds 1 only (S2,R3) is sent; a negative
        // maxRounds acts as 0.
        rounds.takeLast(maxOf(maxRounds, 0)).forEach { (send, received) ->
            messages.add(createSendMessage(send, send.msg ?: ""))
            messages.add(createAssistant(received.msg))
        }
        // The last send always closes the array, with ask in place of its stored text. With no
        // complete rounds the result is just the optional system prompt plus this entry.
        messages.add(createAskMessage(items[lastSendIndex], ask))
        return messages.toJSONString()
    }

    /**
     * 本次提问带上对话里上传的文件（UploadFileHelper 的消息列表）：图片、视频作为 image_url，
     * 文档、网页等的文字放在问题前
     */
    private fun createAskMessage(model: BaseMessageModel, ask: String): JSONObject {
        // Images and videos go to media and everything else to files; only the first media URL is
        // passed to getSendJSONObject.
        val (media, files) = UploadFileHelper.extractDeepSeekUploads().partition {
            it.fileType == DeepSeekUpload.IMAGE_TYPE || it.fileType == DeepSeekUpload.VIDEO_TYPE
        }
        // For example, file text "doc" and ask "sum up" give "doc\nsum up"; empty file text leaves
        // ask unchanged.
        val fileText = UploadFileHelper.getFileText(files)
        val text = if (fileText.isEmpty()) ask else fileText + "\n" + ask
        if (media.isEmpty()) {
            return createSendMessage(model, text)
        }
        val message = CompletionsImageHelper.getSendJSONObject(text, media.first().text)
        val content = message.getJSONArray("content")
        // Each further media URL is inserted just before the last entry of content, which keeps
        // upload order: [a, b] becomes [a, m2, b], then [a, m2, m3, b].
        media.drop(1).forEach {
            val url = JSONObject().fluentPut("url", it.text)
            content.add(content.size - 1, JSONObject().fluentPut("type", "image_url").fluentPut("image_url", url))
        }
        return message
    }

    /**
     * 无上下文的提问：[系统提示词（有时）, 用户提问]
     */
    fun createNewAsk(ask: String, type: Int, chatModelV2Data: ChatModelV2Data?): String {
        Timber.d("createNewAsk type %s", type)
        val messages = JSONArray()
        chatModelV2Data?.prompt?.takeIf { it.isNotEmpty() }?.let { messages.add(createSystem(it)) }
        messages.add(createUser(ask))
        return messages.toJSONString()
    }

    fun createSystem(content: String?): JSONObject = createRole("system", content)

    fun createUser(content: String?): JSONObject = createRole("user", content)

    private fun createAssistant(content: String?): JSONObject = createRole("assistant", content)

    /**
     * A null content becomes an empty string, so every message carries a string content.
     */
    private fun createRole(role: String, content: String?): JSONObject =
        JSONObject().fluentPut("role", role).fluentPut("content", content ?: "")

    /**
     * 图文提问带上图片地址，DeepSeek 上传的文件取其解析出的文字
     */
    private fun createSendMessage(model: BaseMessageModel, text: String): JSONObject {
        if (model is ParamMessageModel<*>) {
            val param = model.param
            if (param is CompletionsImageModel && !param.url.isNullOrEmpty()) {
                return CompletionsImageHelper.getSendJSONObject(text, param.url)
            }
        }
        // For item types 100030 to 100034, the stored msg is parsed as JSON with name and text
        // fields. Because text must equal model.msg, this applies only when the stored text is
        // passed unchanged, as for history rounds. A msg that fails to parse, or parses to null,
        // is sent as plain text.
        if (model.itemType in 100030..100034 && text == model.msg) {
            val upload = try {
                JSON.parseObject(text)
            } catch (e: Exception) {
                null
            }
            if (upload != null) {
                // A missing name or text becomes empty; for example, no name gives "\n" followed
                // by the text.
                return createUser(upload.getString("name").orEmpty() + "\n" + upload.getString("text").orEmpty())
            }
        }
        return createUser(text)
    }

    /**
     * ask 为 JSON 消息数组时原样使用，否则作为一条用户消息；prompt 不为空且没有系统消息时插在最前
     */
    private fun toMessages(ask: String, prompt: String?): JSONArray {
        // An ask that is not a JSON array, such as 你好, falls back to [{role: user, content: 你好}].
        // A null parse result takes the same fallback.
        val messages = try {
            JSON.parseArray(ask)
        } catch (e: Exception) {
            null
        } ?: JSONArray().apply { add(createUser(ask)) }
        if (!prompt.isNullOrEmpty() && !hasSystem(messages)) {
            messages.add(0, createSystem(prompt))
        }
        return messages
    }

    /**
     * Only top-level objects whose role is exactly "system" count.
     */
    private fun hasSystem(messages: JSONArray): Boolean =
        messages.any { it is JSONObject && it.getString("role") == "system" }

    private fun request(
        model: String,
        messages: JSONArray,
        callBack: ChatGPTBotCallBack,
        isDark: Boolean,
        isNetworking: Boolean,
        chatType: String,
        docId: String?,
        timeoutSeconds: Long,
        onStart: () -> Unit = {},
        onEnd: () -> Unit = {}
    ) {
        // A new request supersedes any stream still running. The old call's callbacks see
        // call.isCanceled() and stay silent even though stopped is false again.
        currentCall?.cancel()
        stopped = false

        // While the outage flag is set, only systemMaintenance is called. No network call is made,
        // and onStart and onEnd never run.
        if (Config.configData.outage) {
            callBack.systemMaintenance()
            return
        }

        val body = JSONObject()
            .fluentPut("model", model)
            .fluentPut("messages", messages)
            .fluentPut("stream", true)
            .fluentPut("chatType", chatType)
            .fluentPut("isDark", isDark)
            .fluentPut("networking", isNetworking)
        // docId is added only when given, so callers without a document omit the key instead of
        // sending null.
        if (docId != null) {
            body["docId"] = docId
        }
        Timber.d("ChatGPTBot request %s", body.toJSONString())

        // 对话主机轮询未完成时排队，完成后再发出
        ChatHostHelper.just {
            // stopped is checked again here because stopTalk may run while the request is waiting
            // in ChatHostHelper.
            if (!stopped) send(model, body, callBack, timeoutSeconds, onStart, onEnd)
        }
    }

    private fun send(
        model: String,
        body: JSONObject,
        callBack: ChatGPTBotCallBack,
        timeoutSeconds: Long,
        onStart: () -> Unit,
        onEnd: () -> Unit
    ) {
        // The URL comes from ChatHostHelper.getUrl applied to COMPLETIONS_URL at send time, not
        // when request was called.
        val builder = Request.Builder()
            .url(ChatHostHelper.getUrl(COMPLETIONS_URL))
            .post(body.toJSONString().toRequestBody("application/json".toMediaTypeOrNull()))
        // App headers go before user headers. addHeader appends, so a name present in both maps is
        // sent twice.
        HttpRequestHelper.appHeaders.forEach { (k, v) -> builder.addHeader(k, v) }
        HttpRequestHelper.userHeaders.forEach { (k, v) -> builder.addHeader(k, v) }

        // newBuilder shares the base client's pool and dispatcher and overrides only the read
        // timeout. OkHttp applies that timeout to each read, so a long stream stays open as long
        // as chunks keep arriving within timeoutSeconds.
        val client = okHttpClient.newBuilder()
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .build()
        val call = client.newCall(builder.build())
        // Recorded before enqueue so that stopTalk can cancel the call straight away.
        currentCall = call
        val isQuickness = model == MODEL_V_FAST
        // Fast-mode calls are also registered with QuicknessHelper and removed again on both the
        // failure and the response path.
        if (isQuickness) QuicknessHelper.add(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (isQuickness) QuicknessHelper.remove(call)
                // A cancelled call also ends up here with an IOException; isCancelled turns it
                // into silence, with no onEnd.
                if (isCancelled(call)) return
                onFailure(e, callBack)
                onEnd()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (isCancelled(call)) return
                    // onStart fires once the headers arrive, even when the status is an error.
                    onStart()
                    readStream(call, response, callBack)
                } catch (e: IOException) {
                    // IOExceptions during reading, such as a read timeout or a cancel mid-stream,
                    // land in this catch. A cancel stays silent; other errors go to timeout or to
                    // a failure text.
                    if (isCancelled(call)) return
                    onFailure(e, callBack)
                } finally {
                    if (isQuickness) QuicknessHelper.remove(call)
                    // This finally block runs on every path, including the early return for a
                    // cancel. currentCall is cleared only if no newer call has replaced it.
                    response.close()
                    if (currentCall == call) currentCall = null
                }
                // onEnd runs once after success, failure reports or handled codes, but never after
                // a cancel; the early return inside try also skips it.
                if (!isCancelled(call)) onEnd()
            }
        })
    }

    private fun isCancelled(call: Call): Boolean = stopped || call.isCanceled()

    private fun onFailure(e: IOException, callBack: ChatGPTBotCallBack) {
        Timber.d("ChatGPTBot onFailure %s", e.toString())
        // SocketTimeoutException is an InterruptedIOException, so read timeouts reach timeout().
        // Other errors end the answer with a failure text.
        if (e is InterruptedIOException) {
            callBack.timeout()
        } else {
            callBack.call(false, true, "网络异常，请重试（${e.message}）")
        }
    }

    private fun readStream(call: Call, response: Response, callBack: ChatGPTBotCallBack) {
        val source = response.body?.source()
        // On an error status or missing body, the body is read whole and checked for a non-200
        // code. For example, HTTP 500 with {code:1003} calls systemMaintenance. Otherwise, a 502
        // with no usable code gives 访问失败，请重试（502）.
        if (!response.isSuccessful || source == null) {
            val text = response.body?.string().orEmpty()
            val error = try {
                JSON.parseObject(text)
            } catch (e: Exception) {
                null
            }
            if (error == null || !handleCode(error, callBack)) {
                callBack.call(false, true, "访问失败，请重试（${response.code}）")
            }
            return
        }

        // Text accumulates across lines, so each callback receives the full text so far rather
        // than only the newest piece.
        val content = StringBuilder()
        val reasoning = StringBuilder()
        var reasoningStart = 0L
        var reasoningDone = false

        // Reports reasoning time once, on the first content piece or at end of stream, and only if
        // reasoning arrived. For example, first reasoning at 1,000 ms and first content at 4,500
        // ms give 3.5.
        fun finishReasoning() {
            if (reasoning.isNotEmpty() && !reasoningDone) {
                reasoningDone = true
                callBack.reasoningFinished((System.currentTimeMillis() - reasoningStart) / 1000.0)
            }
        }

        while (true) {
            // readUtf8Line blocks until a full line arrives. Null means the server closed the
            // stream, which ends the loop just as [DONE] does.
            val line = source.readUtf8Line() ?: break
            // Checked after every line, so a stop takes effect within one line and sends no final
            // callback.
            if (isCancelled(call)) return
            // Both "data: {...}" and a bare JSON line reduce to the JSON text, and blank separator
            // lines become empty and are skipped.
            val data = line.trim().removePrefix("data:").trim()
            if (data.isEmpty()) continue
            if (data == "[DONE]") break

            // Lines that are not a JSON object are logged and skipped rather than ending the
            // stream.
            val json = try {
                JSON.parseObject(data)
            } catch (e: Exception) {
                Timber.d("ChatGPTBot skip line %s", data)
                continue
            } ?: continue

            // A non-200 code anywhere in the stream ends it with that code's callback, with no
            // final call and no success.
            if (handleCode(json, callBack)) return

            json["search"]?.let { callBack.search(JSON.toJSONString(it)) }

            // A line with no choices, an empty choices array or no delta adds nothing but does not
            // stop the loop.
            val delta = json.getJSONArray("choices")?.takeIf { it.isNotEmpty() }?.getJSONObject(0)
                ?.getJSONObject("delta") ?: continue
            val reasoningPart = delta.getString("reasoning_content")
            if (!reasoningPart.isNullOrEmpty()) {
                if (reasoning.isEmpty()) reasoningStart = System.currentTimeMillis()
                reasoning.append(reasoningPart)
                callBack.reasoning(reasoning.toString())
            }
            val contentPart = delta.getString("content")
            if (!contentPart.isNullOrEmpty()) {
                finishReasoning()
                content.append(contentPart)
                // filterKeyword runs on the whole accumulated text every time, not only on the new
                // piece.
                callBack.call(true, false, ChatGPTConfig.filterKeyword(content.toString()))
            }
        }
        // At a natural end, reasoning time is reported if content never arrived, then the final
        // done=true text and success follow.
        if (isCancelled(call)) return
        finishReasoning()
        callBack.call(true, true, ChatGPTConfig.filterKeyword(content.toString()))
        callBack.success()
    }

    /**
     * 处理服务端的 {code, msg}；code 存在且非 200 时回调并返回 true
     */
    private fun handleCode(json: JSONObject, callBack: ChatGPTBotCallBack): Boolean {
        // Objects without a code, or with code 200, are ordinary data. For example, {code:1001}
        // with no msg calls noCount with ChatGPTConfig's default text.
        val code = json.getInteger("code") ?: return false
        if (code == 200) return false
        val msg = json.getString("msg")
        when (code) {
            CODE_NO_COUNT -> callBack.noCount(msg ?: ChatGPTConfig.getNoCountText())
            CODE_BIND_PHONE -> callBack.bindPhone()
            CODE_SYSTEM_MAINTENANCE -> callBack.systemMaintenance()
            else -> callBack.failed(msg)
        }
        return true
    }

    companion object {
        private const val COMPLETIONS_URL = "[http]://gpt-wechat.[host]/api/chat/completions"

        const val MODEL_DEEP_SEEK_R1_QWEN_70B = "deepseek-r1-distill-qwen-70b"
        const val MODEL_COMPLETIONS_IMAGE = "completions-image"
        const val MODEL_V35 = "v35"
        const val MODEL_GPT35 = "gpt-3.5-turbo"
        const val MODEL_V_FAST = "v-fast"

        const val CODE_NO_COUNT = 1001
        const val CODE_BIND_PHONE = 1002
        const val CODE_SYSTEM_MAINTENANCE = 1003

        /**
         * One lazily built base client; send derives a per-request client from it with its own
         * read timeout.
         */
        private val okHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    }
}
