/*
 * Carries a mode title and id, assigned once in init and read-only afterwards.
 */
package com.zenvator.aiphotochat.event

/**
 * @description   描述: 设置聊天模式事件
 */
class SetChatModelEvent(title: String, id: Int) {
    val title: String

    //聊天模式Id
    val id: Int

    init {
        this.title = title
        this.id = id
    }
}
