/*
 * Text plus an image string, which Conversation sends as an image URL.
 */
package com.zenvator.aiphotochat.model

data class ImageMessage(
    val content: String,
    val image: String
) : BaseMessage() {

}
