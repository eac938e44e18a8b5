/*
 * Wraps a resolve/reject callback producer in an RxJava Single that is subscribed inside the
 * constructor, so the creator starts running as soon as the object is built. async runs the
 * creator on the io scheduler and delivers on the main thread. just uses trampoline, so the
 * creator runs and delivers on the calling thread before the constructor returns. then and catch_
 * store their callback and, when the outcome has already arrived, replay it at once. This way a
 * callback registered after a synchronous result still fires.
 */
package com.zenvator.aiphotochat.utils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class RxPromise<T : Any, E : Throwable>(private val creator: ((T) -> Unit, (E) -> Unit) -> Unit, isAsync: Boolean) {
    private var single: Single<T>? = null
    private var disposable: Disposable? = null

    var result: T? = null
    var error: E? = null
    private var resolve: ((T) -> Unit)? = null
    private var reject: ((E) -> Unit)? = null
    /**
     * Set by the subscriber when it receives a value or an error, so then and catch_ can tell
     * whether the outcome is already in.
     */
    private var delivered = false
    private var errorDelivered = false
    init {
        single = Single.create<T> { emitter ->
            try {
                // The first resolve or reject call decides the Single; later calls still overwrite
                // result or error, but the emitter ignores them.
                creator({
                    result = it
                    it.let(emitter::onSuccess)
                }, {
                    error = it
                    it.let(emitter::onError)
                })
            } catch (e: Exception) {
                error = e as E
                e.printStackTrace()
                emitter.onError(e)
            }
        }
        disposable = single?.let {
            it.observeOn(if (isAsync) AndroidSchedulers.mainThread() else Schedulers.trampoline())
                .subscribeOn(if (isAsync) Schedulers.io() else Schedulers.trampoline())
        }
            ?.subscribe({ value: T -> delivered = true; resolve?.invoke(value) },
                { e -> errorDelivered = true; e.printStackTrace();  reject?.invoke(e as E) },
                ) //Consumer<T> to be called with the emitted value and a Consumer<Throwable> to be called when an error is emitted.
    }

    fun catch_(reject: (error: E) -> Unit): RxPromise<T,E> {
        this.reject = reject
        // Replays only if an error was delivered and the error field was set, either by the
        // creator's reject or by the caught exception.
        if (errorDelivered) this.error?.let { reject(it) }
        return this
    }
    fun then(resolve: (result: T) -> Unit): RxPromise<T,E> {
        this.resolve = resolve
        if (delivered) this.result?.let { resolve(it) }
        return this
    }
    /**
     * blockingGet subscribes again to the Single without the schedulers, so the creator runs a
     * second time on the calling thread and overwrites result or error.
     */
    fun await(): T? {
        return single?.blockingGet();
    }
    /**
     * After disposing, callbacks registered through then or catch_ receive no further delivery
     * from the subscription.
     */
    fun dispose() {
        disposable?.dispose()
    }
    val isDispose: Boolean?
        get() = disposable?.isDisposed

    companion object {
        fun <T : Any, E : Throwable> just(creator: ((T) -> Unit, (E) -> Unit) -> Unit): RxPromise<T,E> {
            return RxPromise(creator, false)
        }
        fun <T : Any, E : Throwable> async(creator: ((T) -> Unit, (E) -> Unit) -> Unit): RxPromise<T,E> {
            return RxPromise(creator, true)
        }
    }
}
