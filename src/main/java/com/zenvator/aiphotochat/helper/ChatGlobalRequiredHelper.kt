/*
 * Holds two process-wide prompt settings, angle and language, and appends instruction clauses to
 * outgoing chat messages based on them. Each clause is joined to the message with a full-width
 * comma.
 */
package com.zenvator.aiphotochat.helper

import timber.log.Timber

object ChatGlobalRequiredHelper {

    var angle = "" // 回答问题的角度

    var language = "" // 回复使用的语言

    fun print() {
        Timber.d("print angle -> $angle language -> $language")
    }

    fun buildMsg(msg: String): String {
        print()
        // Messages of five characters or fewer, such as "hello", are returned without the angle
        // clause.
        if (msg.length <= 5) {
            return msg
        }
        var newMsg = msg
        if (angle.isNotEmpty() && angle != "默认角度") {
            if (newMsg.isNotEmpty()) {
                newMsg += "，"
            }
            newMsg += "以${angle}回答问题"
        }
        Timber.d("buildMsg newMsg -> $newMsg")
        return newMsg
    }

    /**
     * True only when a language is set and it is not the default marker.
     */
    fun isTranslate(): Boolean {
        if (language.isEmpty()) {
            return false
        }
        return language != "默认"
    }

    fun buildMsgByLanguage(msg: String): String {
        Timber.d("buildMsgByLanguage language -> $language ")
        var newMsg = msg
        // Only the exact value 默认 skips the clause; an empty language still appends it, with
        // nothing between 使用 and 回复.
        if (language != "默认") {
            if (newMsg.isNotEmpty()) {
                newMsg += "，"
            }
            newMsg += "请使用${language}回复我。"
        }
        Timber.d("buildMsgByLanguage newMsg -> $newMsg")
        return newMsg
    }

}
