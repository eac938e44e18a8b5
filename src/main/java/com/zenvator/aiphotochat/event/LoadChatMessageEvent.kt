/*
 * Pairs a chat history model with a mutable message list, which is held by reference.
 */
package com.zenvator.aiphotochat.event

import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.ChatHistoryModel

class LoadChatMessageEvent(
    val chatHistoryModel: ChatHistoryModel,
    val msgList: MutableList<BaseMessageModel>
)
