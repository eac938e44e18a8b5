/*
 * Groups app settings into one value of read-only properties; each has a default, so an instance
 * built with no arguments is usable.
 */
package com.zenvator.aiphotochat.config

/**
 * As a data class, copy can replace single settings while keeping the rest.
 */
data class AppConfig(
    val code: Long = 1L,
    val name: String = "1.0",
    val updateLog: String = "",
    val downloadUrl: String = "",
    val isForcedUpdating: Boolean = true,
    val lanZouUrl: String = "",
    val lanZouDirUlr: String = "",
    val wxgzhListUrl: String = "",
    val mode: Int = 0,
    val qqGroup: String = "100000002",
    val shareContent: String = "一款多功能资源磁力下载工具，可以帮助用户快速下载自己需要资源文件。永久免费，可下冷门资源，速度超快。下载地址：https://download.example/share",
    val dailyLimitCount: Int = 5,
    val qqKeFu: String = "100000001",//客服QQ账号
    val openQQChat: Boolean = false,
    val mailbox: String = "100000001@mail.example",
    val chatHost: List<String> = listOf("203.0.113.10")
)
