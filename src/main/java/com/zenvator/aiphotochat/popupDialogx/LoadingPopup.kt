/*
 * Builds a small centered dialog in code from the popup_loading layout plus one added text line.
 * The companion show() creates and shows one in a single call. Because back and outside touches
 * are both disabled, the dialog stays up until a caller dismisses it, and callers update its text
 * through updateProgress.
 */
package com.zenvator.aiphotochat.popupDialogx

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvator.aiphotochat.R

/**
 * 不可取消的加载框，可显示下载进度
 */
class LoadingPopup(context: Context) : Dialog(context) {

    private val textView: TextView

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.popup_loading, null) as LinearLayout
        root.gravity = Gravity.CENTER
        root.setBackgroundColor(Color.WHITE)
        // 24dp converted to pixels, for example 72 px at density 3.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)
        textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.text = "加载中..."
        root.addView(textView)
        setContentView(root)
        // Transparent window background, so only the white root view is visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun isShow(): Boolean = isShowing

    /**
     * @param progress 0-100
     */
    fun updateProgress(progress: Int) {
        // Replaces the whole text without clamping, so values outside 0-100 are printed as given.
        textView.text = "加载中 $progress%"
    }

    companion object {
        @JvmStatic
        fun show(context: Context): LoadingPopup {
            val popup = LoadingPopup(context)
            popup.show()
            return popup
        }
    }
}
