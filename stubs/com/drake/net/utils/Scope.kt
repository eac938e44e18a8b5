// Stand-in for drake Net (com.drake.net), not served here: start request scopes tied to a lifecycle or a view.
package com.drake.net.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** 在 [lifeEvent] 事件时取消的网络作用域 */
fun LifecycleOwner.scopeNetLife(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = AndroidScope(this, lifeEvent, dispatcher).launch(block)

/** 视图从窗口移除时取消的网络作用域 */
fun View.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope {
    // Uncaught errors are only printed unless catch is set; the library's network scope passes
    // them to a global NetConfig handler.
    val scope = AndroidScope(dispatcher = dispatcher)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            scope.cancel()
            v.removeOnAttachStateChangeListener(this)
        }
    })
    return scope.launch(block)
}
