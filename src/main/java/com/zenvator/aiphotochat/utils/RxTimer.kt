/*
 * Holds at most one subscription. timer and interval replace it, and cancel disposes it; an
 * interval keeps firing until cancel is called.
 */
package com.zenvator.aiphotochat.utils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 定时器：回调都在主线程。一个实例同时只跑一个任务，再次启动会先取消上一个。
 */
class RxTimer {

    private var disposable: Disposable? = null

    /**
     * delay 毫秒后执行一次，参数为 0
     */
    fun timer(delay: Long, action: (Long) -> Unit) {
        // Cancelling first stops the replaced subscription from firing after the new one starts.
        cancel()
        disposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { action(it) }
    }

    /**
     * initialDelay 毫秒后开始，每 period 毫秒执行一次，参数为次数（从 0 起）
     */
    fun interval(initialDelay: Long, period: Long, action: (Long) -> Unit) {
        cancel()
        disposable = Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { action(it) }
    }

    fun cancel() {
        disposable?.dispose()
        // Setting the field to null makes repeated cancel calls harmless.
        disposable = null
    }
}
