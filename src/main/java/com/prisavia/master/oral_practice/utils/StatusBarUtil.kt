/*
 * Toggles the status bar's light-appearance flag through WindowInsetsControllerCompat on the
 * window's decor view.
 */
package com.prisavia.master.oral_practice.utils

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtil {
    /**
     * 设置状态栏文字颜色：isDark 为 true 时深色文字（浅色背景用），false 时浅色文字
     */
    @JvmStatic
    fun setStatusBarFontColor(window: Window, isDark: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isDark
    }
}
