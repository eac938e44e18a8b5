/*
 * Runs functions after limitTime milliseconds on the current thread's looper, or on the main
 * looper if the thread has none.
 */
@file:JvmName("RxPromiseKt")

package com.zenvator.aiphotochat.utils

import android.os.Handler
import android.os.Looper

fun setTimeOut(limitTime: Long, functions: () -> Unit) {
    Handler(Looper.myLooper() ?: Looper.getMainLooper()).postDelayed( {
        functions()
    }, limitTime)
}
