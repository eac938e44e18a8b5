// Stand-in for drake Net (com.drake.net), not served here: tags carried by the OkHttp request.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import okhttp3.Request
import kotlin.reflect.KType

/** 记下期望的返回类型, 转换器可从请求读到 */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

fun Request.kType(): KType? = tag(KType::class.java)

/** 请求使用的转换器 */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter
