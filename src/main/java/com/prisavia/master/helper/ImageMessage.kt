/*
 * Question pairing prompt text with an image string that toJson sends as a URL.
 */
package com.prisavia.master.helper

data class ImageMessage(
    val content: String,
    val image: String
): BaseMessage()
