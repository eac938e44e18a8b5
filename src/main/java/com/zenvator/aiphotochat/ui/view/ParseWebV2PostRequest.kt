/*
 * Performs a POST within the given coroutine scope and returns the response converted to a String.
 * It builds the request from path, tag and the optional block, applies the global interceptor,
 * then runs the call synchronously.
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

class ParseWebV2PostRequest(private val path: String, private val tag: Any?, private val block: (BodyRequest.() -> Unit)?) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(self: CoroutineScope): String {
        // Stops early if the scope is already cancelled, before any request is built.
        self.coroutineContext.ensureActive()
        val request = BodyRequest()
        request.path = path
        request.method = Method.POST
        // The scope's exception handler, if any, becomes the request group.
        request.group = self.coroutineContext[CoroutineExceptionHandler]
        request.tag(tag)
        block?.invoke(request)
        val config = NetConfig.requestInterceptor
        config?.interceptor(request)
        // Tags the request with the String type so the converter targets it.
        request.okHttpRequest.setKType(typeOf<String>())
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        try {
            // CancellationException and NetException pass through unchanged; any other converter
            // failure is wrapped in a ConvertException that carries the response.
            return response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
