/*
 * Pairs any BaseMessage question with a TextMessage answer that defaults to empty content.
 */
package com.zenvator.aiphotochat.model

data class Message (
    var question: BaseMessage,
    val answer: TextMessage = TextMessage("")
)
