/*
 * Works out the soft keyboard height from each global layout pass of an activity's decor view, and
 * calls back only when the height changes. There is at most one listener per activity.
 */
package com.zenvator.aiphotochat.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import java.util.WeakHashMap

/**
 * 软键盘高度监听：由根视图底部被遮住的高度（减去导航栏）得出键盘高度，高度变化时回调（收起时为 0）
 */
object KeyboardUtils {

    /**
     * The weak keys mean this map does not keep a finished activity alive.
     */
    private val listeners = WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener>()

    @JvmStatic
    fun registerKeyboardHeightListener(activity: Activity?, listener: (height: Int) -> Unit) {
        if (activity == null) return
        // Registering again replaces the earlier listener instead of stacking a second one.
        unregisterKeyboardHeightListener(activity)
        val decorView = activity.window.decorView
        // Starting at -1 means the first layout pass always reports, even a height of 0.
        var lastHeight = -1
        // 键盘收起时底部被遮住的部分（导航栏），取见过的最小值作基准
        var baseline = Int.MAX_VALUE
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            // Example: root height 2400 and visible bottom 2280 give covered 120, which is the
            // navigation bar and becomes the baseline. With the keyboard up, a bottom of 1400
            // gives covered 1000 and a height of 1000 - 120 = 880.
            val covered = (decorView.rootView.height - rect.bottom).coerceAtLeast(0)
            if (covered < baseline) baseline = covered
            val height = covered - baseline
            if (height != lastHeight) {
                lastHeight = height
                listener(height)
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        listeners[activity] = layoutListener
    }

    @JvmStatic
    fun unregisterKeyboardHeightListener(activity: Activity?) {
        if (activity == null) return
        listeners.remove(activity)?.let {
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }
}
