// Stand-in for drake Net (com.drake.net), not served here: a coroutine scope that errors go to and a lifecycle can end.
package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 作用域内的异常交给 [catch], 结束时(正常, 异常或取消)调用 [finally].
 * 传入 [lifecycleOwner] 时在 [lifeEvent] 事件取消作用域.
 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {

    protected var catch: (AndroidScope.(Throwable) -> Unit)? = null
    protected var finally: (AndroidScope.(Throwable?) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> handleError(throwable) }

    override val coroutineContext: CoroutineContext = dispatcher + exceptionHandler + SupervisorJob()

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) {
                    cancel()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        // 带上下文参数的 launch 是协程库的扩展函数, 不是本方法
        launch(EmptyCoroutineContext) {
            block()
        }.invokeOnCompletion {
            // 异常已由 handleError 处理, 这里只管 finally
            finally?.invoke(this@AndroidScope, it)
        }
        return this
    }

    protected open fun handleError(e: Throwable) {
        val block = catch
        if (block != null) block(e) else e.printStackTrace()
    }

    /** 作用域内抛出异常时在 [dispatcher] 上回调 */
    open fun catch(block: AndroidScope.(Throwable) -> Unit = {}): AndroidScope {
        this.catch = block
        return this
    }

    /** 作用域结束时回调, 正常结束时参数为 null */
    open fun finally(block: AndroidScope.(Throwable?) -> Unit = {}): AndroidScope {
        this.finally = block
        return this
    }

    open fun cancel(cause: CancellationException? = null) {
        coroutineContext.cancel(cause)
    }

    open fun cancel(message: String, cause: Throwable? = null) = cancel(CancellationException(message, cause))
}
