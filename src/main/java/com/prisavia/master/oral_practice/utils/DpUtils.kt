/*
 * Converts dp to pixels with the system density; for example, 50 dp at density 2.75 gives 138.
 */
package com.prisavia.master.oral_practice.utils

import android.content.res.Resources

object DpUtils {
    /**
     * dp 转像素，按系统屏幕密度计算并四舍五入
     */
    @JvmStatic
    fun dp(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
