/*
 * Keeps visibility tied to content: each call through the overridden setText overload hides the
 * view when the new text is null or empty, and shows it otherwise.
 */
package com.zenvator.aiphotochat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 文字为空时自动隐藏、有文字时显示的文本视图
 */
class SmartTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
