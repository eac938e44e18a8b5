/*
 * Runs blocks on the main thread through one shared Handler on the main Looper.
 */
package com.zenvator.aiphotochat.utils

import android.os.Handler
import android.os.Looper

/**
 * 把任务切到主线程执行
 */
object UiKit {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(block: () -> Unit) {
        handler.post(block)
    }

    @JvmStatic
    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        // The delay counts from the moment of posting, and the block runs later on the main
        // thread.
        handler.postDelayed(block, delayMillis)
    }
}
