package com.zenvator.aiphotochat.model

/**
 * 图文对话中随提问发送的图片：提问文字、图片网络地址、本地路径与尺寸。
 */
data class CompletionsImageModel(
    var msg: String? = null,
    var url: String? = null,
    var imagePath: String? = null,
    var imageWidth: Int = 0,
    var imageHeight: Int = 0
)
