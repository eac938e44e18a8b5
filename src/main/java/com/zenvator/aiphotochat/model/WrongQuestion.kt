/*
 * Wrong-question record persisted through LitePal, holding the image path, importance, notes,
 * category, tags as one string, and review progress.
 */
package com.zenvator.aiphotochat.model

import java.util.Date

import org.litepal.crud.LitePalSupport

class WrongQuestion : LitePalSupport() {
    var id: Long = 0
    var photoPath: String = ""  // 题目图片路径
    var importance: Int = 1     // 重要程度
    var note: String = ""       // 个人笔记
    var category: String = ""   // 题目分类
    var tags: String = ""       // 标签
    /**
     * Both dates default to construction time; nothing here refreshes updateTime.
     */
    var createTime: Date = Date() // 创建时间
    var updateTime: Date = Date() // 更新时间
    var isMastered: Boolean = false // 是否已掌握
    var reviewCount: Int = 0    // 复习次数
}
