/*
 * Markwon plugin that replaces the theme's code text sizes in configureTheme, converting sp to
 * pixels itself.
 */
package com.zenvator.aiphotochat.other

import android.content.res.Resources
import android.util.TypedValue
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.core.MarkwonTheme

/**
 * 调整代码字号：行内代码 14sp，代码块 13sp（Markwon 默认按正文缩小到 87.5%，在聊天气泡里偏小）
 */
class CodeResizePlugin : AbstractMarkwonPlugin() {

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        builder.codeTextSize(sp(14f))
            .codeBlockTextSize(sp(13f))
    }

    /**
     * Uses the system display metrics rather than an app context, and truncates the result to an
     * int. For example, 14sp at density 3 and font scale 1 gives 42 px.
     */
    private fun sp(value: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().displayMetrics).toInt()
    }
}
