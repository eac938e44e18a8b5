/*
 * Builds a POST request through the Net library, runs it synchronously on the calling thread and
 * returns the body converted to a String. The request joins the coroutine's exception-handler
 * group and passes through the global request interceptor if one is set.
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
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postFile(path: String, requestTag: Any? = null, block: (BodyRequest.() -> Unit)? = null): String {
    // Throws a cancellation exception before any request is built if the scope is already
    // cancelled.
    coroutineContext.ensureActive()

    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(requestTag)
        block?.invoke(this)
    }

    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())

    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter().onConvert<Any>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
