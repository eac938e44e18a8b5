/*
 * Tracks live OkHttp calls in one synchronized set shared across threads.
 */
package com.zenvator.aiphotochat.helper

import okhttp3.Call
import java.util.Collections

/**
 * 快速模式的请求登记处：超时后改走快速接口的请求在此登记，stopTalk 一次取消全部
 */
object QuicknessHelper {

    private val calls: MutableSet<Call> = Collections.synchronizedSet(mutableSetOf())

    @JvmStatic
    fun add(call: Call) {
        calls.add(call)
    }

    @JvmStatic
    fun remove(call: Call) {
        calls.remove(call)
    }

    @JvmStatic
    fun stopTalk() {
        // Iteration must lock the set itself; this also blocks add and remove until clear
        // finishes.
        synchronized(calls) {
            calls.forEach { it.cancel() }
            calls.clear()
        }
    }
}
