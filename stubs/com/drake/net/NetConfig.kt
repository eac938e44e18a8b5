// Stand-in for drake Net (com.drake.net), not served here: global settings the requests read.
package com.drake.net

import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    /** 全局主机地址, 请求路径不是完整 URL 时拼在前面 */
    @JvmStatic
    var host: String = ""

    /** 所有请求共用的客户端 */
    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()

    /** 构建请求前调用的全局拦截器 */
    @JvmStatic
    var requestInterceptor: RequestInterceptor? = null

    /** 请求未指定转换器时使用 */
    @JvmStatic
    var converter: NetConverter = NetConverter.DEFAULT
}
