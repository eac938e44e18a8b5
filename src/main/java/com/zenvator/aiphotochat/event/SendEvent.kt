/*
 * Immutable event pairing text with one of the two type constants.
 */
package com.zenvator.aiphotochat.event

/**
 * 发送一段文字；type 指明由哪个页面处理（对话 / 音频）。
 */
class SendEvent(val text: String, val type: Int) {
    companion object {
        const val SEND_TYPE_CHAT = 1
        const val SEND_TYPE_AUDIO = 2
    }
}
