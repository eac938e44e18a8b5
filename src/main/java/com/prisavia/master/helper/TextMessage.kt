/*
 * Message type that carries one mutable text content string.
 */
package com.prisavia.master.helper

data class TextMessage(var content: String) : BaseMessage()
