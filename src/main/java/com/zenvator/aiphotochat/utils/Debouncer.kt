/*
 * Throttles actions: shouldRun passes at most once per delay milliseconds, and the first call
 * passes because lastRun starts at 0.
 */
package com.zenvator.aiphotochat.utils

/**
 * 通用防抖工具类
 */
class Debouncer(val delay: Long) {
    private var lastRun: Long = 0

    /**
     * 判断当前是否可以执行操作，如果可以则更新上次执行时间
     */
    fun shouldRun(): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastRun >= delay) {
            lastRun = now
            true
        } else {
            false
        }
    }
}
