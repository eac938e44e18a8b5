/*
 * Detects dark mode by masking the night bits of the configuration's uiMode, offered both as a
 * Context extension and as a Java-callable static.
 */
package com.zenvator.aiphotochat.other

import android.content.Context
import android.content.res.Configuration

object ContextExtend {


    // 在 Context 中定义一个扩展函数
    fun Context.isDarkTheme(): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    // 供 Java 调用的版本
    @JvmStatic
    fun isDarkThemeJava(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
