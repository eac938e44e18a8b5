/*
 * Each invocation builds a new ChatGPTBot, so callers share no instance.
 */
package com.zenvator.aiphotochat.ui.fragment

import com.zenvator.aiphotochat.config.ChatGPTBot

val chatGptBotFactory: () -> ChatGPTBot = {
    ChatGPTBot()
}
