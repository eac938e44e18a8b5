/*
 * Each public call except download goes through enqueue. Inside ChatHostHelper.just, enqueue
 * builds the request, adds the app headers then the user headers, and sends it asynchronously on
 * ChatHelper.okHttpClient. onResponse requires an HTTP success and a code of 200, then passes the
 * data node to that call's parse lambda; any error on the way becomes a ResultModel holding the
 * exception. deliver hands the model over through one main-looper Handler and checks the owner's
 * state only when the post runs. download skips all of this and hands the file stream to
 * OkHttpUtils with the caller's FileCallBack.
 */
package com.zenvator.aiphotochat.helper

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenvator.aiphotochat.model.PPTTempleteData
import com.zenvator.aiphotochat.model.QueryPPTTaskModel
import com.zenvator.aiphotochat.model.ResultModel
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder

/**
 * AI PPT 接口，均在 [http]://gpt-wechat.[host]/api/ppt/ 下，返回 {code, msg, data}，code 为 200 表示成功：
 * getTemplete（style、color 过滤，data 为模板数组）、createTaskData（生成预览，data.url）、
 * createTask（生成下载任务，data.taskId）、queryTask（data.status / data.error）、download（pptx 文件）。
 * 回调在主线程执行，页面已销毁时不再回调。
 */
object PPTHttpHelper {

    private const val BASE_URL = "[http]://gpt-wechat.[host]/api/ppt/"

    /**
     * One Handler shared by all calls, so results are delivered on the main thread in the order
     * they were posted.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 获取模板列表
     */
    fun pptGetTemplete(
        owner: LifecycleOwner,
        style: String,
        color: String,
        result: (ResultModel<List<PPTTempleteData>>) -> Unit
    ) {
        // Round-trips the data node through a JSON string to turn it into a typed PPTTempleteData
        // list.
        enqueue(owner, result, { data ->
            JSON.parseArray(JSON.toJSONString(data), PPTTempleteData::class.java)
        }) {
            // style and color are URL-encoded as UTF-8, so characters such as & or non-ASCII text
            // cannot break the query string.
            Request.Builder().get().url(
                url("getTemplete") + "?style=" + URLEncoder.encode(style, "UTF-8") +
                        "&color=" + URLEncoder.encode(color, "UTF-8")
            )
        }
    }

    /**
     * 生成 PPT 预览，成功时返回预览地址
     * @param isTry 是否为失败后的重试
     */
    fun createTaskData(
        owner: LifecycleOwner,
        templateId: String,
        content: String,
        isTry: Boolean,
        result: (ResultModel<String>) -> Unit
    ) {
        // The body is built before enqueue and captured by the request lambda; isTry is sent as
        // "true" or "false".
        val body = FormBody.Builder()
            .add("templateId", templateId)
            .add("content", content)
            .add("isTry", isTry.toString())
            .build()
        // data must be a JSON object; any other value makes the cast throw inside onResponse,
        // where it is caught and delivered as a failed result.
        enqueue(owner, result, { data ->
            (data as JSONObject).getString("url")
        }) { Request.Builder().url(url("createTaskData")).post(body) }
    }

    /**
     * 生成下载任务，成功时返回任务 id
     */
    fun createTask(
        owner: LifecycleOwner,
        templateId: String,
        content: String,
        result: (ResultModel<String>) -> Unit
    ) {
        val body = FormBody.Builder()
            .add("templateId", templateId)
            .add("content", content)
            .build()
        enqueue(owner, result, { data ->
            (data as JSONObject).getString("taskId")
        }) { Request.Builder().url(url("createTask")).post(body) }
    }

    /**
     * 查询任务状态
     */
    fun queryTask(owner: LifecycleOwner, taskId: String, result: (ResultModel<QueryPPTTaskModel>) -> Unit) {
        enqueue(owner, result, { data ->
            val json = data as JSONObject
            // A missing status becomes an empty string, while error may stay null.
            QueryPPTTaskModel(json.getString("status") ?: "", json.getString("error"))
        }) { Request.Builder().get().url(url("queryTask") + "?taskId=" + URLEncoder.encode(taskId, "UTF-8")) }
    }

    /**
     * 下载任务生成的 pptx 文件
     */
    fun download(taskId: String, callBack: FileCallBack) {
        // Unlike enqueue, this posts nothing to the main handler and has no lifecycle check;
        // results go straight to callBack.
        ChatHostHelper.just {
            OkHttpUtils.get()
                .url(url("download"))
                .headers(HttpRequestHelper.appHeaders + HttpRequestHelper.userHeaders)
                .addParams("taskId", taskId)
                .build()
                .execute(callBack)
        }
    }

    private fun url(path: String): String = ChatHostHelper.getUrl(BASE_URL + path)

    /**
     * 对话主机轮询完成后再建请求（地址依赖主机）
     */
    private fun <T> enqueue(
        owner: LifecycleOwner,
        result: (ResultModel<T>) -> Unit,
        parse: (Any?) -> T,
        request: () -> Request.Builder
    ) = ChatHostHelper.just {
        // The builder lambda runs only inside the just block, so url() is evaluated there rather
        // than when the public method was called.
        val builder = request()
        // Headers are added, not set, so a key already on the builder would be sent twice.
        HttpRequestHelper.appHeaders.forEach { (k, v) -> builder.addHeader(k, v) }
        HttpRequestHelper.userHeaders.forEach { (k, v) -> builder.addHeader(k, v) }
        ChatHelper.okHttpClient.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver(owner, result, ResultModel(e))
            }

            override fun onResponse(call: Call, response: Response) {
                // Both the HTTP check and the code check throw, so this single catch turns every
                // failure, including parse and cast errors, into a failed model.
                val model: ResultModel<T> = try {
                    response.use {
                        if (!it.isSuccessful) {
                            throw Exception("request failure code:${it.code},msg:${it.message}")
                        }
                        val json = JSON.parseObject(it.body!!.string())
                        if (json.getIntValue("code") != 200) {
                            throw Exception(json.getString("msg") ?: "请求失败")
                        }
                        ResultModel(parse(json["data"]))
                    }
                } catch (e: Exception) {
                    ResultModel(e)
                }
                deliver(owner, result, model)
            }
        })
    }

    private fun <T> deliver(owner: LifecycleOwner, result: (ResultModel<T>) -> Unit, model: ResultModel<T>) {
        mainHandler.post {
            // The state is read when the post runs, not when the reply arrives, so a screen
            // destroyed in between receives nothing.
            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                result(model)
            }
        }
    }
}
