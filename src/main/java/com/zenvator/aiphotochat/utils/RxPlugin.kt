/*
 * Returns a transformer for compose that subscribes upstream on a fresh thread each time and
 * delivers items, errors and completion on the Android main thread.
 */
package com.zenvator.aiphotochat.utils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

object RxPlugin {

    /**
     * 在新线程上执行上游，在主线程上接收结果
     */
    @JvmStatic
    fun <T : Any> fromNewToMainThread(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
