/*
 * Tracks a per-feature usage quota (maximum, used, balance) fetched from a remote counting
 * service, and caches it in memory and in SharedPreferences. queryAllNumbers posts an empty body
 * and turns each entry of the reply's data object into a UsageInfo keyed by feature. It then
 * replaces usageInfoList with that list and saves it, and on a thrown failure it falls back to the
 * cached list. submitNumberJava reports use and refreshes on success. The synchronous getters such
 * as canUseFeature read only the cache, so they show the last successful refresh rather than the
 * live server state.
 */
package com.zenvator.aiphotochat.helper

import androidx.lifecycle.LifecycleCoroutineScope
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zenvator.aiphotochat.user.UserHelper
import com.zenvator.aiphotochat.utils.countLaunch
import com.zenvator.aiphotochat.utils.toJson
import com.zhy.http.okhttp.OkHttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import timber.log.Timber
import java.util.Collections

/**
 * Singleton holding the shared quota cache; its init block runs on first use of the object, so the
 * preferences copy is loaded before the first lookup.
 */
object CountHelper {
    /**
     * The file name and key below must match between loadUsageInfoFromSp and saveUsageInfoToSp;
     * the whole list is stored under them as one Gson JSON array.
     */
    private const val SP_NAME = "count_helper_prefs"
    private const val KEY_USAGE_INFO = "usage_info_list"
    /**
     * Collections.synchronizedList locks on the list itself, so the synchronized(usageInfoList)
     * blocks below take the same monitor. That makes compound steps, such as clear followed by
     * addAll or copying a snapshot, atomic with respect to single calls made elsewhere.
     */
    internal val usageInfoList = Collections.synchronizedList(mutableListOf<UsageInfo>())
    private val popupMap = HashMap<String, Boolean>()

    /**
     * 使用Key类型名称
     */
    object Type {
        // 画图
        const val DRAW = "draw"
        const val DRAW_QRCODE = "draw_qrcode"
        const val DRAW_FACE = "draw_face"
        // Holds the same string as DRAW, so lookups and submits for either constant resolve to the
        // same server entry and cached UsageInfo.
        const val DRAW_ERASE = "draw"
        const val DRAW_MATTING = "draw_matting"
        const val DRAW_ENHANCE = "draw_enhance"


        const val ASSISTANT = "assistant"
        const val FUN_ARTICLE_CORRECTION = "fun_article_correction"
        const val FUN_AUDIO_SUMMARY = "fun_audio_summary"
        const val FUN_BIG_TRANSLATE = "fun_big_translate"
        const val FUN_CE_TRANSLATE = "fun_ce_translate"
        // FUN_DOC_THESIS and FUN_KEY both hold "fun" and therefore resolve to one shared entry.
        const val FUN_DOC_THESIS = "fun"
        const val FUN_KEY = "fun"
        const val FUN_DOC_TRANSLATE = "fun_doc_translate"
        const val FUN_LONG_THESIS = "fun_long_thesis"
        const val FUN_MUSIC = "fun_music"
        const val FUN_OCR = "fun_ocr"
        const val FUN_PDF_TRANSLATE = "fun_pdf_translate"
        const val FUN_MAPPING = "fun_mapping"
        const val FUN_PPT = "fun_ppt"
        const val FUN_SPEECH_SYNTHESIS = "fun_speech_synthesis"
        const val FUN_VOICE_CHAT = "fun_voice_chat"

        const val LEARNING = "learning"
        const val LEARNING_DOWN = "learning_down"
        const val LEARNING_INTERPRET = "learning_interpret"
        const val LEARNING_SEARCH = "learning_search"
        const val LEARNING_TRANSLATE = "learning_translate"

        // 资源
        const val RESOURCE = "resource"
        const val RESOURCE_CLOUD = "resource_cloud"
        const val RESOURCE_FILE = "resource_file"
        const val RESOURCE_WEBSITE = "resource_website"

        // 对话+
        const val CHAT = "chat"
        const val CHAT_IMAGE = "chat_image"
        const val CHAT_DOC = "chat_doc"
        const val CHAT_MEDIA = "chat_media"
        const val CHAT_NETWORKING = "chat_networking"
        const val DOC_LENGTH = "doc_length"

        const val CHAT_V40 = "chat_v40"
        const val CHAT_OFFICIAL = "chat_official"
    }

    /**
     * Warms the cache so the synchronous getters have data before the first network refresh
     * completes.
     */
    init {
        // 初始化时加载本地缓存数据
        loadUsageInfoFromSp()
    }

    /**
     * 保存使用信息列表到SP
     */
    private fun saveUsageInfoToSp() {
        // Any failure is logged and swallowed, leaving the stored value as it was.
        try {
            // Copies a snapshot under the lock so Gson iterates a stable list, and the lock is not
            // held during serialization and the preferences write.
            val currentList = synchronized(usageInfoList) {
                usageInfoList.toList()
            }
            val json = GsonFactoryHelper.getGson().toJson(currentList)
            SPUtils.getInstance(SP_NAME).put(KEY_USAGE_INFO, json)
            Timber.d("保存使用信息到SP成功")
        } catch (e: Throwable) {
            Timber.e(e, "保存使用信息到SP失败")
        }
    }

    /**
     * 从SP加载使用信息列表
     */
    private fun loadUsageInfoFromSp() {
        // An absent value reads as an empty string. An empty string, or an empty decoded array,
        // leaves the current in-memory list untouched; only a non-empty array replaces it. Parse
        // failures are logged and ignored.
        try {
            val json = SPUtils.getInstance(SP_NAME).getString(KEY_USAGE_INFO)
            if (json.isNotEmpty()) {
                // The TypeToken keeps the generic element type, so Gson builds UsageInfo objects
                // instead of maps.
                val type = object : TypeToken<List<UsageInfo>>() {}.type
                val list: List<UsageInfo> = GsonFactoryHelper.getGson().fromJson(json, type)
                if (list.isNotEmpty()) {
                    synchronized(usageInfoList) {
                        usageInfoList.clear()
                        usageInfoList.addAll(list)
                    }
                    Timber.d("从SP读取使用信息成功，数量：${list.size}")
                }
            }
        } catch (e: Throwable) {
            Timber.e(e, "从SP读取使用信息失败")
        }
    }

    /**
     * Used by all three requests: the user id, the VIP type as text and a fixed app-name value.
     * The headers are rebuilt on every call, so a change of user or VIP type takes effect on the
     * next request.
     */
    private fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["uid"] = UserHelper.getUid()
        headers["vt"] = UserHelper.getVipType().toString()
        headers["app-name"] = "bianjie"
        return headers
    }

    /**
     * 查询结果的Sealed Class
     */
    sealed class QueryNumberResult {
        /**
         * maxNumber and balance come from the reply's data object; a missing data object yields 0
         * for both.
         */
        data class Success(val maxNumber: Int,val balance:Int) : QueryNumberResult()
        /**
         * exception is set only for failures thrown locally; HTTP and business errors leave it
         * null. The same holds for the other two Error classes.
         */
        data class Error(val code: Int, val message: String, val exception: Throwable? = null) :
            QueryNumberResult()
    }

    /**
     * 添加次数/数量的Sealed Class
     */
    sealed class SubmitNumberResult {
        /**
         * Unlike UsageInfo this carries no useNumber, so a submit result alone cannot update the
         * remaining-count math used by the getters.
         */
        data class Success(val maxNumber: Int, val balance: Int) : SubmitNumberResult()
        data class Error(val code: Int, val message: String, val exception: Throwable? = null) :
            SubmitNumberResult()
    }

    /**
     * 使用信息数据类
     */
    data class UsageInfo(
        var name: String,
        var maxNumber: Int,
        var useNumber: Int,
        var balance: Int,
        val key:String
    ) {
        /**
         * The string form leaves out name and balance.
         */
        override fun toString(): String {
            return "UsageInfo(useNumber=$useNumber, maxNumber=$maxNumber, key='$key')"
        }
    }

    /**
     * 查询结果的Sealed Class
     */
    sealed class QueryAllNumberResult {
        /**
         * Carries either the freshly parsed list or a snapshot of the cache when queryAllNumbers
         * falls back after an exception.
         */
        data class Success(val usageInfoList: List<UsageInfo>) : QueryAllNumberResult()
        data class Error(val code: Int, val message: String, val exception: Throwable? = null) :
            QueryAllNumberResult()
    }

    /**
     * 查询次数
     * 根据类型查询当前剩余次数和总次数（不需登录）
     * @param type 查询类型
     * @return QueryNumberResult 包含成功数据或错误信息
     */
    suspend fun queryNumberCheck(type: String?): QueryNumberResult {
        // Read-only check of one feature's quota; it neither reads nor writes usageInfoList or
        // preferences. Errors come back as values. Code 500 marks local failures such as an empty
        // body, bad JSON or exceptions. Non-2xx replies carry the HTTP status, and a body code
        // other than 200 carries the server's code.
        try {
            val client = OkHttpUtils.getInstance().okHttpClient

            // 1. 构建请求体
            val bodyJson = JSONObject().apply {
                put("type", type)
            }
            val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(), bodyJson.toString())


            // 2. 构建请求
            val request = Request.Builder()
                .url("https://ai1foo.com/api/v1/number2/check_not_login")
                .post(requestBody)
                .headers(getHeaders().toHeaders())
                .build()


            // 3. 在IO线程执行请求并处理结果
            return withContext(Dispatchers.IO) {
                try {
                    // execute() blocks the thread, which is why it runs inside
                    // withContext(Dispatchers.IO) instead of on the caller's dispatcher.
                    val response = client.newCall(request).execute()

                    // 检查 HTTP 状态码
                    if (response.isSuccessful) {
                        // string() consumes the body, so it can be read once only. A null body
                        // ends the block early with an Error through the labeled return.
                        val responseBody = response.body?.string() ?: return@withContext QueryNumberResult.Error(
                            500,
                            "Empty response body"
                        )

                        try {
                            Timber.d("queryNumberCheck responseBody $responseBody")
                            // 解析响应体
                            val jsonObject = JSONObject.parseObject(responseBody)

                            // getIntValue gives 0 when code is absent, so such a body is treated
                            // as a business error, not as success.
                            val code = jsonObject.getIntValue("code")
                            val message = jsonObject.getString("msg")
                            val dataObj = jsonObject.getJSONObject("data")
                            if (code == 200) {
                                // getIntValue returns a primitive, so the elvis applies only when
                                // data itself is missing. A data object lacking a field still
                                // yields 0 for that field.
                                val dataMaxNumber = dataObj?.getIntValue("maxNumber") ?: 0
                                val balance = dataObj?.getIntValue("balance") ?: 0
                                QueryNumberResult.Success(dataMaxNumber, balance)
                            } else {
                                // 业务逻辑错误
                                QueryNumberResult.Error(code, message)
                            }
                        } catch (e: Throwable) {
                            // JSON 解析错误
                            QueryNumberResult.Error(500, "JSON Parsing Error", e)
                        }
                    } else {
                        // HTTP 请求失败
                        QueryNumberResult.Error(
                            response.code,
                            "Request failed with code: ${response.code}"
                        )
                    }
                } catch (e: Throwable) {
                    // 网络错误
                    QueryNumberResult.Error(500, "Network Error", e)
                }
            }
        } catch (e: Throwable) {
            // 其他异常
            e.printStackTrace()
            // Reached for failures outside the IO block, such as building the body, headers or
            // request; failures inside that block already became results there.
            return QueryNumberResult.Error(500, "Error", e)
        }
    }

    /**
     * 添加次数/数量
     * 添加当前类型的次数或数量
     * @param type 查询类型
     * @param count 添加的次数或数量（不传默认是1）
     * @return SubmitNumberResult 包含成功数据或错误信息
     */
    private suspend fun submitNumber(type: String?, count: Int = 1): SubmitNumberResult {
        // Reports count units of use for type and returns the quota the server reports afterwards.
        // It follows the same request, parse and error scheme as queryNumberCheck. The cache is
        // not updated here; callers refresh through queryAllNumbers, as submitNumberJava does.
        try {
            Timber.d("submitNumber type $type number $count")
            val client = OkHttpUtils.getInstance().okHttpClient

            // 1. 构建请求体
            val bodyJson = JSONObject().apply {
                put("type", type)
                // count is sent unchanged; zero or negative values are not rejected here.
                put("number", count)
            }
            val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(), bodyJson.toString())


            // 2. 构建请求
            val request = Request.Builder()
                .url("https://ai1foo.com/api/v1/number2/submit_not_login")
                .post(requestBody)
                .headers(getHeaders().toHeaders())
                .build()

            // 3. 在IO线程执行请求并处理结果
            return withContext(Dispatchers.IO) {
                try {
                    val response = client.newCall(request).execute()

                    // 检查 HTTP 状态码
                    if (response.isSuccessful) {
                        val responseBody = response.body?.string() ?: return@withContext SubmitNumberResult.Error(
                            500,
                            "Empty response body"
                        )

                        try {
                            Timber.d("submitNumber responseBody $responseBody")
                            // 解析响应体
                            val jsonObject = JSONObject.parseObject(responseBody)

                            val code = jsonObject.getIntValue("code")
                            val message = jsonObject.getString("msg")

                            if (code == 200) {
                                // Here data is read only on success. maxNumber and balance default
                                // to 0 just as in queryNumberCheck.
                                val dataObj = jsonObject.getJSONObject("data")
                                val dataMaxNumber = dataObj?.getIntValue("maxNumber") ?: 0
                                val dataBalance = dataObj?.getIntValue("balance") ?: 0
                                val useNumber = dataObj?.getIntValue("useNumber")
                                SubmitNumberResult.Success(dataMaxNumber, dataBalance)
                            } else {
                                // 业务逻辑错误
                                SubmitNumberResult.Error(code, message)
                            }
                        } catch (e: Throwable) {
                            // JSON 解析错误
                            SubmitNumberResult.Error(500, "JSON Parsing Error", e)
                        }
                    } else {
                        // HTTP 请求失败
                        SubmitNumberResult.Error(
                            response.code,
                            "Request failed with code: ${response.code}"
                        )
                    }
                } catch (e: Throwable) {
                    // 网络错误
                    SubmitNumberResult.Error(500, "Network Error", e)
                }
            }
        } catch (e: Throwable) {
            // 其他异常
            e.printStackTrace()
            return SubmitNumberResult.Error(500, "Error", e)
        }
    }

    /**
     * 添加次数/数量并返回Result对象
     * @param type 查询类型
     * @param count 添加的次数或数量（不传默认是1）
     * @return Result<Pair<Int, Int>> 包含成功数据或错误信息
     */
    suspend fun submitNumberByResult(type: String?, count: Int = 1): Result<Pair<Int, Int>> {
        // Converts submitNumber's outcome into a Kotlin Result whose success value is
        // Pair(maxNumber, balance). For example, Success(10, 7) becomes Result.success(10 to 7).
        // An Error carrying an exception fails with that exception. Otherwise it fails with a new
        // Exception whose text holds the message and code, so the server's code still reaches the
        // caller.
        val result: SubmitNumberResult
        try {
            result = submitNumber(type, count)
        } catch (e: Throwable) {
            e.printStackTrace()
            return Result.failure(e)
        }
        try {
            return when (result) {
                is SubmitNumberResult.Success -> {
                    Result.success(Pair(result.maxNumber, result.balance))
                }

                is SubmitNumberResult.Error -> {
                    if (result.exception == null) {
                        return Result.failure(Exception("message：${result.message} code：${result.code}"))
                    } else {
                        return Result.failure(result.exception)
                    }
                }

                else -> {
                    return Result.failure(Exception("未知错误"))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return Result.failure(e)
        }
    }

    /**
     * 提供给Java调用的方法，添加次数/数量，成功后刷新所有次数
     */
    @JvmStatic
    fun submitNumberJava(type: String, number: Int = 1) {
        // Fire-and-forget entry point for Java callers. The submit runs in the block handed to
        // countLaunch. A second countLaunch then refreshes all quotas, which is how the getters
        // come to reflect the new use count. The refresh result itself is discarded, and a failed
        // submit produces no callback or refresh.
        countLaunch {
            val result = submitNumberByResult(type, number)
            // isSuccess.let runs its block whatever the boolean is. The real gate is getOrNull,
            // which returns null when the submit failed.
            result.isSuccess.let {
                val resultData = result.getOrNull()
                resultData?.let {
                    countLaunch {
                        queryAllNumbers(type)
                    }
                }
            }
        }
    }


    /**
     * 查询次数
     * 查询所有类型的当前剩余次数和总次数
     * @return QueryAllNumberResult 包含成功数据或错误信息
     */
    @JvmStatic
    suspend fun queryAllNumbers(type: String? = null): QueryAllNumberResult {
        // The preferences copy is reloaded first, so a later thrown failure falls back to what was
        // last saved. On code 200 every data entry is parsed. If one entry lacks name, maxNumber,
        // useNumber or balance, or holds the wrong type, it throws. The whole reply then becomes a
        // JSON Parsing Error and the cache is left untouched.
        try {
            // 首先尝试从SP加载本地缓存数据
            loadUsageInfoFromSp()

            val client = OkHttpUtils.getInstance().okHttpClient

            // 1. 构建请求体
            val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(), "{}")

            // 2. 构建请求
            val request = Request.Builder()
                .url("https://ai1foo.com/api/v1/number2/all_not_login")
                .post(requestBody)
                .headers(getHeaders().toHeaders())
                .build()

            // 3. 在IO线程执行请求并处理结果
            return withContext(Dispatchers.IO) {
                try {
                    val response = client.newCall(request).execute()

                    // 检查 HTTP 状态码
                    if (response.isSuccessful) {
                        val responseBody = response.body?.string() ?: return@withContext QueryAllNumberResult.Error(
                            500,
                            "Empty response body"
                        )

                        try {
                            // 解析响应体
                            val responseJson = JSONObject.parseObject(responseBody)
                            val code = responseJson.getIntValue("code")
                            val message = responseJson.getString("msg")
                            if (code == 200) {
                                // 使用 Gson 解析 data 对象中的每个键值对
                                val gson = GsonFactoryHelper.getGson()
                                // The fastjson object is re-serialized and parsed with Gson so
                                // data's entries can be walked as JsonElements. For example,
                                // "chat":{"name":"n","maxNumber":10,"useNumber":3,"balance":7}
                                // becomes UsageInfo("n", 10, 3, 7, "chat").
                                val resp = gson.fromJson(responseJson.toJSONString(), JsonObject::class.java)
                                val dataObj = resp.getAsJsonObject("data")
                                
                                // This local list shadows the object's field, hence the qualified
                                // this@CountHelper references below.
                                val usageInfoList = mutableListOf<UsageInfo>()
                                dataObj.entrySet().forEach { (key, value) ->
                                    val name = value.asJsonObject.get("name").asString
                                    val maxNumber = value.asJsonObject.get("maxNumber").asInt
                                    val useNumber = value.asJsonObject.get("useNumber").asInt
                                    val balance = value.asJsonObject.get("balance").asInt
                                    val usageInfo = UsageInfo(name, maxNumber, useNumber, balance, key)
                                    usageInfoList.add(usageInfo)
                                }
                                // An empty data object keeps the old cache and stored copy, yet
                                // still returns Success with an empty list.
                                if (usageInfoList.isNotEmpty()) {
                                    // Swapping the contents inside one lock means readers never
                                    // see a half-filled list.
                                    synchronized(this@CountHelper.usageInfoList) {
                                        this@CountHelper.usageInfoList.clear()
                                        this@CountHelper.usageInfoList.addAll(usageInfoList)
                                    }
                                    // 保存到SP
                                    saveUsageInfoToSp()
                                }
                                QueryAllNumberResult.Success(usageInfoList)
                            } else {
                                // 业务逻辑错误
                                QueryAllNumberResult.Error(code, message)
                            }
                        } catch (e: Throwable) {
                            // JSON 解析错误
                            QueryAllNumberResult.Error(500, "JSON Parsing Error", e)
                        }
                    } else {
                        // HTTP 请求失败
                        QueryAllNumberResult.Error(
                            response.code,
                            "Request failed with code: ${response.code}"
                        )
                    }
                } catch (e: Throwable) {
                    // 网络错误 - 尝试使用本地缓存
                    synchronized(this@CountHelper.usageInfoList) {
                        // Only thrown failures, such as network or I/O errors, fall back to the
                        // cache. A non-2xx status or a code other than 200 returns Error even when
                        // cached data exists.
                        if (this@CountHelper.usageInfoList.isNotEmpty()) {
                            Timber.d("网络请求失败，使用缓存数据")
                            // toList copies under the lock, so the returned list is unaffected by
                            // later refreshes.
                            return@withContext QueryAllNumberResult.Success(this@CountHelper.usageInfoList.toList())
                        }
                    }
                    QueryAllNumberResult.Error(500, "Network Error", e)
                }
            }
        } catch (e: Throwable) {
            // 其他异常 - 尝试使用本地缓存
            e.printStackTrace()
            // Mirrors the inner fallback for failures thrown outside the IO block.
            synchronized(this@CountHelper.usageInfoList) {
                if (this@CountHelper.usageInfoList.isNotEmpty()) {
                    Timber.d("发生异常，使用缓存数据")
                    return QueryAllNumberResult.Success(this@CountHelper.usageInfoList.toList())
                }
            }
            return QueryAllNumberResult.Error(500, "Error", e)
        }
    }

    /**
     * 异步查询所有次数/数量的接口
     * @param lifecycleScope 生命周期协程作用域
     * @param type 查询类型
     * @param callback 查询结果回调
     */
    @JvmStatic
    fun queryAllNumbersAsync(
        lifecycleScope: LifecycleCoroutineScope,
        type: String? = null,
        callback: QueryAllNumbersCallback?
    ) {
        // 首先尝试从SP加载本地缓存数据
        loadUsageInfoFromSp()
        
        // The preferences load above runs synchronously on the caller's thread. The coroutine is
        // tied to lifecycleScope, so it is cancelled with that lifecycle, and the callback is
        // invoked on the main thread. queryAllNumbers reports its own failures as results. So
        // onError is reached only when something escapes it and nothing is cached.
        lifecycleScope.launch {
            try {
                // queryAllNumbers switches to IO only for the call itself. This outer switch also
                // keeps its preferences read and request building off the main thread.
                val result = withContext(Dispatchers.IO) {
                    queryAllNumbers(type)
                }
                withContext(Dispatchers.Main) {
                    callback?.onResult(result)
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    // 尝试使用本地缓存
                    synchronized(this@CountHelper.usageInfoList) {
                        // Same cache fallback as in queryAllNumbers, delivered as a Success
                        // holding a copy; onError fires only when the cache is empty.
                        if (this@CountHelper.usageInfoList.isNotEmpty()) {
                            Timber.d("网络请求异常，使用缓存数据")
                            callback?.onResult(QueryAllNumberResult.Success(this@CountHelper.usageInfoList.toList()))
                        } else {
                            callback?.onError(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询所有次数/数量的回调接口
     */
    interface QueryAllNumbersCallback {
        /**
         * Receives both Success and Error results; thrown failures go to onError only when no
         * cache exists.
         */
        fun onResult(result: QueryAllNumberResult)
        fun onError(error: Throwable)
    }

    /**
     * 根据key获取UsageInfo
     * @param key 使用的功能key
     * @return UsageInfo 如果找到则返回，否则返回null
     */
    private fun getUsageInfoByKey(key: String): UsageInfo? {
        // Linear search of the cache by key under the list lock; if keys repeat, the first match
        // wins. An empty list is reloaded from preferences first. That load takes the same monitor
        // again, which works because Java monitors are reentrant. Returns null for an unknown key
        // or any failure.
        return try {
            synchronized(this@CountHelper.usageInfoList) {
                // 如果列表为空，尝试从SP加载
                if (this@CountHelper.usageInfoList.isEmpty()) {
                    loadUsageInfoFromSp()
                }
                this@CountHelper.usageInfoList.find { it.key == key }
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 根据key判断是否可以使用指定功能
     * @param type 使用的功能key
     * @return Boolean true表示还有剩余次数可以使用，false表示无剩余次数或获取失败
     */
    @JvmStatic
    fun canUseFeature(type: String): Boolean {
        // Allows a feature only while maxNumber - useNumber is positive. For example, 10 and 9
        // give 1, so true; 10 and 10 give 0, so false. balance is not consulted. An unknown key or
        // any error gives false, so a feature stays blocked until a refresh has cached its entry.
        return try {
            val usageInfo = getUsageInfoByKey(type)
            Timber.d("canUseFeature usageInfo ${usageInfo?.let { it.toJson() }}")
            usageInfo?.let {
                val remainingCount = it.maxNumber - it.useNumber
                remainingCount > 0
            } ?: false
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 获取指定功能的剩余使用次数
     * @param type 使用的功能key
     * @return Int 剩余可使用次数，获取失败时返回0
     */
    @JvmStatic
    fun getRemainingUsage(type: String): Int {
        // Uses the same difference as canUseFeature, then clamps it. For example, maxNumber 5 with
        // useNumber 7 gives -2, which is reported as 0. Unknown keys give 0.
        return try {
            // 从缓存获取数据
            val usageInfo = getUsageInfoByKey(type)
            usageInfo?.let {
                normalizeValue(it.maxNumber - it.useNumber)
            } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * 获取指定功能的使用量
     * @param type 使用的功能key
     * @return Int 使用量，获取失败时返回0
     */
    @JvmStatic
    fun getUseUsage(type: String): Int {
        // Reports the cached use count, with negatives and unknown keys both reported as 0.
        return try {
            // 从缓存获取数据
            val usageInfo = getUsageInfoByKey(type)
            usageInfo?.let {
                normalizeValue(it.useNumber)
            } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * 获取指定功能的总可用量
     * @param type 使用的功能key
     * @return Int 最大可用次数，获取失败时返回0
     */
    @JvmStatic
    fun getMaxUsage(type: String): Int {
        // A result of 0 means either a zero quota or no cached entry, since callers cannot tell
        // the two apart.
        return try {
            // 从缓存获取数据
            val usageInfo = getUsageInfoByKey(type)
            usageInfo?.let {
                normalizeValue(it.maxNumber)
            } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Clamps negatives to 0; zero and positive values pass through unchanged.
     */
    private fun normalizeValue(value: Int) = if (value < 0) 0 else value


}
