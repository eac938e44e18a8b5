package com.zenvator.aiphotochat.model

// 数据类，用于存储AI老师信息
data class Teacher(
    val name: String,
    val description: String,
    val avatarResId: Int,
    val avatarUrl: String? = null  // 头像URL，可选
)
