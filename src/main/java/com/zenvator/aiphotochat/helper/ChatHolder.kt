/*
 * A shared stop flag that withChat checks before each streamed line; interrupt sets it, and
 * nothing here clears it.
 */
package com.zenvator.aiphotochat.helper

class ChatHolder {
    var interrupted: Boolean = false
    fun interrupt() {
        interrupted = true
    }
}
