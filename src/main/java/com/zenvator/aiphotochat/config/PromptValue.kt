/*
 * Holds one prompt string in a singleton; set replaces it.
 */
package com.zenvator.aiphotochat.config

object PromptValue {

    private var prompt: String = ""

    fun get(): String = prompt

    fun set(prompt: String) {
        this.prompt = prompt
    }

}
