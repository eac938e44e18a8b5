/*
 * Sends a POST request with the Net library and returns the response converted to a String,
 * passing through the global request interceptor and running the blocking call on the IO
 * dispatcher.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runInterruptible

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.postString(
    path: String,
    tag: Any?,  // 请求标签
    noinline block: (BodyRequest.() -> Unit)?
): String {
    // Throws at once if the calling coroutine is already cancelled, so no request is built or
    // sent.
    ensureActive()
    val request = BodyRequest().apply {
        this.path = path
        method = Method.POST
        group = coroutineContext[CoroutineExceptionHandler]
        tag(tag)
        // The caller's block runs last, so it can override the path, method, group and tag set
        // above.
        block?.invoke(this)
    }

    // 拦截请求
    NetConfig.requestInterceptor?.interceptor(request)

    // 注入动态类型
    request.okHttpRequest.setKType(typeOf<String>())
    // A synchronous call that runs on the IO dispatcher and is interrupted if the coroutine is cancelled.
    val response = runInterruptible(Dispatchers.IO) {
        request.okHttpClient.newCall(request.buildRequest()).execute()
    }

    // Cancellation and the library's own network exceptions pass through unchanged; any other
    // converter failure is wrapped in a ConvertException that carries the response.
    return try {
        response.request.converter().onConvert<Any>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (throwable: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
