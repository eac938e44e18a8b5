/*
 * Runs functions after limitTime milliseconds on this thread's looper, or otherwise on the main
 * looper.
 */
@file:JvmName("RxPromiseKt")

package com.prisavia.master.helper

import android.os.Handler
import android.os.Looper

fun setTimeOut(limitTime: Long, functions: () -> Unit) {
    val looper = Looper.myLooper() ?: Looper.getMainLooper()
    Handler(looper).postDelayed({
        functions()
    }, limitTime)
}
