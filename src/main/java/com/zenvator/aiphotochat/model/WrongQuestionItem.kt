package com.zenvator.aiphotochat.model

import java.util.Date

/**
 * Unlike WrongQuestion, tags here are a list, and note and createTime are absent.
 */
data class WrongQuestionItem(
    val id: Long,           // 题目ID
    val photoPath: String,  // 题目图片路径
    val category: String, // 题目分类
    val importance: Int,    // 重要程度
    val tags: List<String>, // 标签列表
    val isMastered: Boolean, // 是否已掌握
    val reviewCount: Int = 0,
    val updateTime: Date = Date()  // 更新时间
)
