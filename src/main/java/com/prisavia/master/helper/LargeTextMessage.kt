/*
 * Question whose prompt and attached text toJson joins with a newline.
 */
package com.prisavia.master.helper

data class LargeTextMessage(
    var question: String,
    var content: String
): BaseMessage()
