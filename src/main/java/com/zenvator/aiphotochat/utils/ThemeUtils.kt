/*
 * Resolves a color resource against the given context's theme, so colors that refer to theme
 * attributes follow that theme, for example night mode.
 */
package com.zenvator.aiphotochat.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

object ThemeUtils {

    /**
     * 按当前主题取颜色资源（颜色中引用的主题属性按 context 的主题解析，日夜间各取其值）
     */
    @JvmStatic
    fun getThemeColor(context: Context, @ColorRes colorRes: Int): Int {
        return ResourcesCompat.getColor(context.resources, colorRes, context.theme)
    }
}
