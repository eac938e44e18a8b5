/*
 * One exchange: a question that can be replaced, and an answer whose content is filled in place.
 */
package com.prisavia.master.helper

data class Message(
    var question: BaseMessage,
    val answer: TextMessage = TextMessage("")
)
