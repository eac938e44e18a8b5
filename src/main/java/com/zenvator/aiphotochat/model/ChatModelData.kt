package com.zenvator.aiphotochat.model

/**
 * 对话模型信息，横幅里展示 name。
 */
class ChatModelData(var name: String = "")
