package com.zenvator.aiphotochat.user

/**
 * 登录返回的用户信息；vipType 为 0 表示普通用户，vipExpireTime 为会员到期时间戳（毫秒，0 表示不过期）
 */
data class UserInfo(
    var uid: String = "",
    var username: String = "",
    var token: String = "",
    var vipType: Int = 0,
    var vipExpireTime: Long = 0L
)
