package com.zenvator.aiphotochat.model

/**
 * 模型选择列表的一项：图标、名称、描述。按值比较，供列表求差集。
 */
data class SelectChatModelData(
    val icon: Any,
    val name: String,
    val desc: String
)
