// Stand-in for drake Net (com.drake.net), not served here: hook run on every request before it is built.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

fun interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
