package com.zenvator.aiphotochat.model

// 子类：表示文本消息
data class TextMessage(
    var content:String
) : BaseMessage()
