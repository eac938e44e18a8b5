/*
 * Converts dp to whole pixels by display density; 10dp at 2.75 gives 27.5+0.5, so 28px.
 */
package com.zenvator.aiphotochat.helper

import android.content.Context

/**
 * 屏幕密度换算
 */
object Dpi {

    @JvmStatic
    fun density(context: Context): Float = context.resources.displayMetrics.density

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * density(context) + 0.5f).toInt()
}
