/*
 * Sends account register and login requests as form posts to paths in the same directory as the
 * config file's address. post wraps a blocking OkHttp call in Observable.fromCallable, so nothing
 * is sent until subscription and the subscriber chooses the thread. Any failure reaches onError.
 * The shared client is built lazily on first use, with 15-second connect and read timeouts.
 */
package com.zenvator.aiphotochat.user

import com.google.gson.reflect.TypeToken
import com.zenvator.aiphotochat.config.Config
import com.zenvator.aiphotochat.helper.GsonFactoryHelper
import com.zenvator.aiphotochat.helper.HttpRequestHelper
import io.reactivex.rxjava3.core.Observable
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 用户接口：与配置文件同一主机（Config.appConfigUrl 所在目录）下的 user/register、user/login，
 * 表单提交 username、password，返回 {code, msg, data}
 */
object HttpClient {

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Api's constructor is internal, so outside the module this one lazily made instance is the
     * only way in.
     */
    val api: Api by lazy { Api() }

    class Api internal constructor() {

        fun register(username: String, password: String): Observable<BaseResponse<UserInfo>> =
            post("user/register", username, password)

        fun login(username: String, password: String): Observable<BaseResponse<UserInfo>> =
            post("user/login", username, password)

        private fun post(path: String, username: String, password: String): Observable<BaseResponse<UserInfo>> {
            return Observable.fromCallable {
                val body = FormBody.Builder()
                    .add("username", username)
                    .add("password", password)
                    .build()
                val builder = Request.Builder().url(baseUrl() + path).post(body)
                // The app-wide headers from HttpRequestHelper go on every user request.
                HttpRequestHelper.appHeaders.forEach { (k, v) -> builder.addHeader(k, v) }
                okHttpClient.newCall(builder.build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        // Only an HTTP status outside 2xx becomes an IOException. A 2xx reply
                        // whose body carries a failing code still arrives as a normal
                        // BaseResponse.
                        throw IOException("request failure code:${response.code},msg:${response.message}")
                    }
                    val type = object : TypeToken<BaseResponse<UserInfo>>() {}.type
                    // If Gson returns null, for example for an empty body, fromCallable reports a
                    // NullPointerException to onError instead of emitting.
                    GsonFactoryHelper.getGson().fromJson<BaseResponse<UserInfo>>(response.body!!.string(), type)
                }
            }
        }

        /**
         * Example: a config address ending in "/app/config.json" becomes ".../app/", so login
         * posts to ".../app/user/login".
         */
        private fun baseUrl(): String = Config.appConfigUrl.substringBeforeLast('/') + "/"
    }
}
