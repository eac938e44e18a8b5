// Stand-in for drake Net (com.drake.net), not served here: turns a response into the requested type.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import okhttp3.Response
import java.lang.reflect.Type

interface NetConverter {

    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object {
        /** 2xx 时按类型返回 String / ByteArray / Response, 其余状态码抛出 NetException */
        @JvmField
        val DEFAULT = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> onConvert(succeed: Type, response: Response): R? {
                if (succeed == Response::class.java) return response as R
                // Any non-2xx code throws a plain NetException, where the library throws
                // RequestParamsException for 4xx and ServerResponseException for 5xx.
                if (!response.isSuccessful) {
                    val body = response.body?.string()
                    throw NetException(response.request, "HTTP ${response.code} ${response.message} $body")
                }
                return when (succeed) {
                    String::class.java -> response.body?.string() as R
                    ByteArray::class.java -> response.body?.bytes() as R
                    else -> throw ConvertException(response, "No converter for type $succeed")
                }
            }
        }
    }
}
