/*
 * Switches the status bar icons between dark and light, using WindowInsetsController on API 30 and
 * later and the systemUiVisibility flags on older versions.
 */
package com.zenvator.aiphotochat.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController

object StatusBarUtil {
    fun setStatusBarFontColor(
        window: Window?,
        isDarkFont: Boolean
    ) {
        if (window == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The mask limits the change to the light-status-bar bit; a value of 0 clears it,
            // giving light icons for dark backgrounds.
            window.insetsController?.setSystemBarsAppearance(
                if (isDarkFont) {
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                } else {
                    0
                }, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // Reads the current flags and changes only the light-status-bar bit, so other system
            // UI flags are kept.
            var systemUiVisibility = window.decorView.systemUiVisibility
            systemUiVisibility = if (isDarkFont) {
                (systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                (systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
            }
            window.decorView.systemUiVisibility = systemUiVisibility
        }
    }
}
