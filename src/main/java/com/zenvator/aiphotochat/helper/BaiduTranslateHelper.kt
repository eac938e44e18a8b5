/*
 * Wraps a Baidu text translation HTTP call in an RxJava pipeline. translate runs the blocking
 * translateHttp on the IO scheduler and hands its ResultModel to the callback on the Android main
 * thread. translateHttp posts a JSON body holding the source language, target language and text.
 * It turns HTTP failures, service error codes and exceptions into an exception-carrying
 * ResultModel, and on success joins the translated segments into one string. getToCode maps
 * display names to the language codes that from and to expect.
 */
package com.zenvator.aiphotochat.helper

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenvator.aiphotochat.baidu.auth.Auth
import com.zenvator.aiphotochat.model.ResultModel
import com.zhy.http.okhttp.OkHttpUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * 百度翻译
 */
object BaiduTranslateHelper {

    /**
     * Holds the subscription from the latest translate call; each call overwrites it, so cancel
     * reaches only the most recent request.
     */
    private var disposable: Disposable? = null

    fun cancel() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun translate(
        text: String,
        from: String,
        to: String,
        resultBlock: (ResultModel<String>) -> Unit
    ) {
        // The blocking network call runs on Schedulers.io, and the result moves back to the main
        // thread so resultBlock may touch the UI.
        disposable =
            Observable.create<ResultModel<String>> {
                it.onNext(translateHttp(text, from, to))
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resultModel ->
                    resultBlock(resultModel)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Blocks until the response arrives, so it must not run on the main thread; the catch turns
     * any exception into a returned ResultModel instead of throwing.
     */
    fun translateHttp(text: String, from: String, to: String): ResultModel<String> {
        try {
            val jsonParam = JSONObject()
            jsonParam["from"] = from
            jsonParam["to"] = to
            jsonParam["q"] = text
            val call: Call = OkHttpUtils.getInstance().okHttpClient.newCall(
                Request.Builder()
                    .url("https://aip.baidubce.com/rpc/2.0/mt/texttrans/v1?access_token=${Auth.getToken()}")
                    .post(
                        jsonParam.toJSONString().toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
                    )
                    .build()
            )
            val response = call.execute()
            if (!response.isSuccessful) {
                response.close()
                return ResultModel(Exception("request failure code:${response.code},msg:${response.message}"))
            } else {
                val body = response.body!!
                // The body is read into a string before the response is closed, since string()
                // consumes the stream.
                val bodyStr = body.string()
                Timber.d("translate body %s", bodyStr)
                response.close()
                val parseObject: JSONObject = JSONObject.parse(bodyStr) as JSONObject
                // A successful HTTP status can still carry a service error, marked by the
                // error_code key.
                if (parseObject.containsKey("error_code")) {
                    return ResultModel(Exception("翻译失败：${parseObject.getString("error_msg")}"))
                }
                val jsonArray: JSONArray = parseObject.getJSONObject("result").getJSONArray("trans_result")
                val builder = StringBuilder()
                // Segments are joined with newlines and no trailing one: dst values "Hello" and
                // "World" give "Hello\nWorld", and an empty array gives "".
                for (i in 0 until jsonArray.size) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    if (i == jsonArray.size - 1) {
                        builder.append(jsonObject.getString("dst"))
                    } else {
                        builder.append(jsonObject.getString("dst")).append("\n")
                    }
                }
                return ResultModel(builder.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ResultModel(e)
        }
    }

    /**
     * The map is rebuilt on each call; any key not among the seven names, including an empty
     * string, yields "auto".
     */
    fun getToCode(key: String): String {
        val map = HashMap<String, String>()
        map["中文"] = "zh"
        map["英文"] = "en"
        map["法文"] = "fra"
        map["德文"] = "de"
        map["西班牙语"] = "spa"
        map["葡萄牙语"] = "pt"
        map["日语"] = "jp"
        if (map.containsKey(key)) {
            return map[key]!!
        }
        return "auto"
    }

}
