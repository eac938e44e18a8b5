/*
 * Wraps a cold Single in a promise-style API: the creator runs when init subscribes, and its value
 * or error is stored and emitted. isAsync chooses io subscription with main-thread delivery;
 * otherwise trampoline runs everything on the calling thread during construction. then and catch
 * each hold one callback, replacing any earlier one, and replay a result or error that was already
 * delivered.
 */
package com.prisavia.master.helper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class RxPromise<T : Any, E : Throwable>(
    private val creator: (((T) -> Unit), ((E) -> Unit)) -> Unit,
    isAsync: Boolean
) {
    private var reject: ((E) -> Unit)? = null
    private var resolve: ((T) -> Unit)? = null
    private var result: T? = null
    private var delivered = false
    private var errorDelivered = false
    private var error: E? = null
    private var disposable: Disposable? = null
    private var single: Single<T>? = null

    init {
        single = Single.create<T> { emitter ->
            try {
                creator({ value ->
                    result = value
                    emitter.onSuccess(value)
                }, { err ->
                    error = err
                    emitter.onError(err)
                })
            } catch (e: Exception) {
                error = e as E
                e.printStackTrace()
                emitter.onError(e)
            }
        }
        disposable = single!!
            .observeOn(if (isAsync) AndroidSchedulers.mainThread() else Schedulers.trampoline())
            .subscribeOn(if (isAsync) Schedulers.io() else Schedulers.trampoline())
            .subscribe({ value ->
                delivered = true
                this.resolve?.invoke(value)
            }, { t ->
                errorDelivered = true
                t.printStackTrace()
                this.reject?.let { it(t as E) }
            })
    }

    fun catch(reject: (E) -> Unit): RxPromise<T, E> {
        this.reject = reject
        if (errorDelivered) this.error?.let { reject(it) }
        return this
    }

    /**
     * With just(), delivery already happened inside init, so this replay is how the first then
     * receives the value.
     */
    fun then(resolve: (T) -> Unit): RxPromise<T, E> {
        this.resolve = resolve
        if (delivered) this.result?.let { resolve(it) }
        return this
    }

    /**
     * blockingGet subscribes again, so the creator runs a second time instead of reusing the
     * stored result.
     */
    fun await(): T? {
        return single?.blockingGet()
    }

    /**
     * After disposal, neither resolve nor reject is called for a pending result.
     */
    fun dispose() {
        disposable?.dispose()
    }

    fun isDispose() = disposable?.isDisposed

    companion object {
        fun <T : Any, E : Throwable> just(
            creator: (((T) -> Unit), ((E) -> Unit)) -> Unit
        ) = RxPromise<T, E>(creator, false)

        fun <T : Any, E : Throwable> async(
            creator: (((T) -> Unit), ((E) -> Unit)) -> Unit
        ) = RxPromise<T, E>(creator, true)
    }
}
