/*
 * Runs a POST synchronously and returns the response body converted to a String. It builds a
 * BodyRequest from the given path, tag and configuration block, lets the global request
 * interceptor adjust it, and records String as the expected type. It then executes the OkHttp call
 * and passes the response to the request's converter.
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
import kotlinx.coroutines.ensureActive

internal class ParseImageByOcrPost(
    private val path: String,
    private val tag: Any?,
    private val block: ((BodyRequest) -> Unit)?,
) {
    suspend fun invoke(scope: CoroutineScope): String {
        // A scope that is already cancelled throws here, before any request is built or sent.
        scope.coroutineContext.ensureActive()
        val request = BodyRequest().apply {
            path = this@ParseImageByOcrPost.path; method = Method.POST
            // The scope's exception handler, if there is one, becomes the request group.
            group = scope.coroutineContext[CoroutineExceptionHandler.Key]
            tag(this@ParseImageByOcrPost.tag)
            this@ParseImageByOcrPost.block?.invoke(this)
        }
        NetConfig.requestInterceptor?.interceptor(request)
        val type = typeOf<String>()
        request.okHttpRequest.setKType(type)
        val call = request.okHttpClient.newCall(request.buildRequest())
        // execute blocks the calling thread until the response arrives, so callers must run this
        // off the main thread.
        val response = call.execute()
        try {
            return (response.request.converter().onConvert<Any>(
                type.javaType,
                response
            )) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(
                response,
                "An unexpected error occurred in the converter",
                e
            )
        }
    }
}
