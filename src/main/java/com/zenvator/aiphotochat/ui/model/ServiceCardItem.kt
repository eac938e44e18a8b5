package com.zenvator.aiphotochat.ui.model

/**
 * 服务卡片项
 */
data class ServiceCardItem(
    val id: Int,
    val iconUrl: String,
    val title: String,
    val description: String ,
    val tag1: String,
    val tag2: String,
    val buttonText: String
)
