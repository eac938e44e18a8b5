/*
 * Contract for handling a back press; the Boolean reports the outcome.
 */
package com.zenvator.aiphotochat.app.action

/**
 * 返回键处理接口
 *
 */
interface BackPressedListener {
    fun handleBackPressed(): Boolean
}
