package com.zenvator.aiphotochat.user

/**
 * 用户接口的统一返回：code 为 200 表示成功
 */
data class BaseResponse<T>(
    var code: Int = 0,
    var msg: String = "",
    var data: T? = null
)
