/*
 * A BaseMessage subtype carrying a question string alongside a content string.
 */
package com.zenvator.aiphotochat.model

data class LargeTextMessage(
    var question: String,
    var content: String
) : BaseMessage()
