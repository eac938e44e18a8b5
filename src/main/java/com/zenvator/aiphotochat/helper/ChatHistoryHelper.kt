/*
 * Reads chat history and messages from the LitePal database and picks a chat's first sent text.
 * Each query prints any Throwable and returns an empty list instead of failing.
 */
package com.zenvator.aiphotochat.helper

import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.ChatHistoryModel
import org.litepal.LitePal

object ChatHistoryHelper {
    fun getChatHistory(order: String = "time desc"): MutableList<ChatHistoryModel> {
        val chatList = ArrayList<ChatHistoryModel>()
        try {
            val chats = LitePal
                .where("")
                .order(order)
                .find(ChatHistoryModel::class.java)
            return chats
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return chatList
    }

    /**
     * The true argument makes the query load associated models eagerly. The default order puts the
     * newest messages first.
     */
    fun getMessage(chatid: Long, order: String = "time desc"): MutableList<BaseMessageModel> {
        val messageList = ArrayList<BaseMessageModel>()
        try {
            val messages = LitePal
                .where("chatid = ?", "${chatid}")
                .order(order)
                .find(BaseMessageModel::class.java, true)
            return messages
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return messageList
    }

    fun getFirstSend(messageList: MutableList<BaseMessageModel>): String {
        val desc = "未知"
        try {
            // Walking a newest-first list in reverse starts at the oldest message, so the earliest
            // item of type 2 is returned. The result is "未知" if no item has that type or its msg
            // is null.
            for (item in messageList.reversed()) {
                if (item.itemType == 2) {
                    return item.msg ?: desc
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return desc
        }
        return desc
    }
}
