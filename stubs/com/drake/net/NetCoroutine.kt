// Stand-in for drake Net (com.drake.net), not served here: coroutine request functions.
package com.drake.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 在 IO 线程发送 POST 请求, 结果按 [M] 转换. 失败在 await() 时抛出.
 */
inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        group = coroutineContext[CoroutineExceptionHandler]
        tag(tag)
        block?.invoke(this)
    }
    execute<M>(request, typeOf<M>())
})

/** 拦截, 同步执行并转换; 取消和 NetException 原样抛出, 其余转换错误包成 ConvertException */
@OptIn(ExperimentalStdlibApi::class)
suspend fun <M> CoroutineScope.execute(request: BaseRequest, type: KType): M {
    coroutineContext.ensureActive()
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(type)
    // Network failures escape as raw OkHttp IOExceptions; the library wraps them in its own
    // NetException subclasses, for example for timeouts or unknown hosts.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        @Suppress("UNCHECKED_CAST")
        return response.request.converter().onConvert<M>(type.javaType, response) as M
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
