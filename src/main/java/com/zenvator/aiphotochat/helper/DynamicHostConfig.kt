/*
 * Holds a set of service base URLs as mutable fields and refreshes them from a remote JSON config.
 * init first copies any values saved in the SPUtils store named "DynamicHostConfig" over the
 * built-in defaults, then starts an asynchronous GET. On success each entry under the "hosturl"
 * object is written to its field and persisted under the field's own name, so the next launch
 * starts from the last fetched values. On a request or parse failure the fields are reloaded from
 * the store. isInit becomes true only after a fully successful parse, so init may issue the
 * request again until then.
 */
package com.zenvator.aiphotochat.helper

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SPUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import timber.log.Timber

object DynamicHostConfig {

    /**
     * Written only in the response callback, not when init returns, and read by both init and
     * ensureInit.
     */
    private var isInit = false

    /**
     * Created on first use. Store keys are the field names, such as "sunoUrl", not the remote JSON
     * keys, such as "suno".
     */
    private val spUtils: SPUtils by lazy { SPUtils.getInstance("DynamicHostConfig") }

    /**
     * Each field starts at a built-in default, which loadLocalUrls keeps when the store has no
     * entry for that key. Callers read these fields directly, so what they see depends on how far
     * init has progressed.
     */
    var numberManUrl: String = "https://www.baidu.com/"
    var mattingVideoUrl: String = "https://www.baidu.com/"
    var mattingUrl: String = "https://www.baidu.com/"
    var sunoUrl: String = "https://www.baidu.com/"
    var musicPathUrl: String = "https://www.baidu.com/"
    var voiceSynUrl: String = "https://www.baidu.com/"
    var voiceOriUrl: String = "https://www.baidu.com/"
    var asrUrl: String = "https://www.baidu.com/"
    var certificateUrl: String = "https://www.baidu.com/"
    var reloaUrl: String = "https://www.baidu.com/"
    var transUrl: String = "https://www.baidu.com/"
    var paintingV2Url: String = "https://www.baidu.com/"
    var taggerUrl: String = "https://www.baidu.com/"
    var doclingTranslateUrl: String = "https://www.baidu.com/"
    var bgmmusicUrl: String = "https://www.baidu.com/"
    var pointUrl: String = "https://www.baidu.com/"
    var file2textUrl: String = "https://www.baidu.com/"

    // 确保在访问前已初始化
    private fun ensureInit() {
        // The outer test avoids taking the lock once isInit is true, and the inner test checks
        // isInit again while holding the lock on this object.
        if (!isInit) {
            synchronized(this) {
                if (!isInit) {
                    init()
                }
            }
        }
    }

    /**
     * Exposed as a static method so Java callers can use DynamicHostConfig.init() without going
     * through INSTANCE.
     */
    @JvmStatic
    fun init() {
        // This returns early only after a successful fetch, because isInit is set in the callback.
        if (isInit) return

        Timber.d("init: 开始初始化")

        // Loads the stored values first, so the fields hold the last fetched URLs while the
        // request is outstanding.
        loadLocalUrls()

        // The request is asynchronous, so init returns before the response applies, and the fields
        // keep the values loaded above until a callback runs.
        OkHttpUtils.get().url("https://config.example/api/getconfig").build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                Timber.d("init onError: $e")
                // Re-reads the store. Since nothing was saved after the load at the start, the
                // fields end up with the same values as before.
                loadLocalUrls()
            }

            override fun onResponse(response: String?, id: Int) {
                Timber.d("init onResponse: $response")
                try {
                    // If the body or its "hosturl" object is absent, a call below throws and the
                    // catch path reloads from the store.
                    val jsonObject = JSONObject.parseObject(response)
                    val hosturl = jsonObject.getJSONObject("hosturl")

                    // A missing key makes getString return null, which fails the non-null
                    // parameter. Earlier keys stay updated and saved, and the catch then reloads
                    // every key from local storage.
                    updateAndSaveUrl("numberManUrl", hosturl.getString("numberman")) { numberManUrl = it }
                    updateAndSaveUrl("mattingVideoUrl", hosturl.getString("mattingvideo")) { mattingVideoUrl = it }
                    updateAndSaveUrl("mattingUrl", hosturl.getString("matting")) { mattingUrl = it }
                    updateAndSaveUrl("sunoUrl", hosturl.getString("suno")) { sunoUrl = it }
                    updateAndSaveUrl("musicPathUrl", hosturl.getString("musicpath")) { musicPathUrl = it }
                    updateAndSaveUrl("voiceSynUrl", hosturl.getString("voicesyn")) { voiceSynUrl = it }
                    updateAndSaveUrl("voiceOriUrl", hosturl.getString("voiceori")) { voiceOriUrl = it }
                    updateAndSaveUrl("asrUrl", hosturl.getString("asr")) { asrUrl = it }
                    updateAndSaveUrl("certificateUrl", hosturl.getString("certificate")) { certificateUrl = it }
                    updateAndSaveUrl("reloaUrl", hosturl.getString("reloa")) { reloaUrl = it }
                    updateAndSaveUrl("transUrl", hosturl.getString("trans")) { transUrl = it }
                    // The remote key "painting" maps to the field and store key "paintingV2Url",
                    // unlike most keys, whose field names just add "Url".
                    updateAndSaveUrl("paintingV2Url", hosturl.getString("painting")) { paintingV2Url = it }
                    updateAndSaveUrl("taggerUrl", hosturl.getString("tagger")) { taggerUrl = it }
                    updateAndSaveUrl("doclingTranslateUrl", hosturl.getString("docling_translate")) { doclingTranslateUrl = it }
                    updateAndSaveUrl("bgmmusicUrl", hosturl.getString("bgmmusic")) { bgmmusicUrl = it }
                    updateAndSaveUrl("pointUrl", hosturl.getString("point")) { pointUrl = it }
                    updateAndSaveUrl("file2textUrl", hosturl.getString("file2text")) { file2textUrl = it }

                    // Reached only when all seventeen keys were present and applied.
                    isInit = true
                    print()
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadLocalUrls()
                }
            }
        })
    }

    /**
     * Logs every field's current value at debug level, after a local load and after a successful
     * fetch.
     */
    private fun print() {
        Timber.d("init numbermanUrl $numberManUrl")
        Timber.d("init mattingvideoUrl $mattingVideoUrl")
        Timber.d("init mattingUrl $mattingUrl")
        Timber.d("init sunoUrl $sunoUrl")
        Timber.d("init musicPathUrl $musicPathUrl")
        Timber.d("init voiceSynUrl $voiceSynUrl")
        Timber.d("init voiceOriUrl $voiceOriUrl")
        Timber.d("init asrUrl $asrUrl")
        Timber.d("init certificateUrl $certificateUrl")
        Timber.d("init reloaUrl $reloaUrl")
        Timber.d("init transUrl $transUrl")
        Timber.d("init paintingV2Url $paintingV2Url")
        Timber.d("init taggerUrl $taggerUrl")
        Timber.d("init doclingTranslateUrl $doclingTranslateUrl")
        Timber.d("init bgmmusicUrl $bgmmusicUrl")
        Timber.d("init pointUrl $pointUrl")
        Timber.d("init file2textUrl $file2textUrl")
    }

    /**
     * 从本地加载存储的 URL
     */
    private fun loadLocalUrls() {
        Timber.d("loadLocalUrls: 开始加载本地存储的 URL")

        // getString returns the stored value for the key or, if there is none, the field's current
        // value. So a field with no stored entry keeps what it had, for example the built-in
        // default on a first launch.
        numberManUrl = spUtils.getString("numberManUrl", numberManUrl)
        mattingVideoUrl = spUtils.getString("mattingVideoUrl", mattingVideoUrl)
        mattingUrl = spUtils.getString("mattingUrl", mattingUrl)
        sunoUrl = spUtils.getString("sunoUrl", sunoUrl)
        musicPathUrl = spUtils.getString("musicPathUrl", musicPathUrl)
        voiceSynUrl = spUtils.getString("voiceSynUrl", voiceSynUrl)
        voiceOriUrl = spUtils.getString("voiceOriUrl", voiceOriUrl)
        asrUrl = spUtils.getString("asrUrl", asrUrl)
        certificateUrl = spUtils.getString("certificateUrl", certificateUrl)
        reloaUrl = spUtils.getString("reloaUrl", reloaUrl)
        transUrl = spUtils.getString("transUrl", transUrl)
        paintingV2Url = spUtils.getString("paintingV2Url", paintingV2Url)
        taggerUrl = spUtils.getString("taggerUrl", taggerUrl)
        doclingTranslateUrl = spUtils.getString("doclingTranslateUrl", doclingTranslateUrl)
        bgmmusicUrl = spUtils.getString("bgmmusicUrl", bgmmusicUrl)
        pointUrl = spUtils.getString("pointUrl", pointUrl)
        file2textUrl = spUtils.getString("file2textUrl", file2textUrl)

        print()
    }

    /**
     * 更新 URL 并保存到本地
     */
    private fun updateAndSaveUrl(key: String, value: String, updateAction: (String) -> Unit) {
        Timber.d("updateAndSaveUrl: 更新 $key -> $value")
        updateAction(value) // 更新内存中的值
        spUtils.put(key, value) // 保存到本地
        Timber.d("updateAndSaveUrl: $key 已保存到本地")
    }
}
