/*
 * Logs whether chat history creation succeeded, at debug or error level, reading the fragment's
 * currentChatId when the result arrives.
 */
package com.zenvator.aiphotochat.ui.fragment

import timber.log.Timber

/**
 * saveChatHistory 中聊天历史创建结果的回调
 */
class SaveChatHistoryCallback(private val fragment: ChatFragmentV4Kt) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            Timber.d("聊天历史创建成功: chatId=${fragment.currentChatId}")
        } else {
            Timber.e("聊天历史创建失败: chatId=${fragment.currentChatId}")
        }
    }
}
