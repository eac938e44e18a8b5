/*
 * Shares plain text through the system chooser.
 */
package com.zenvator.aiphotochat.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

object ShareUtils {

    /**
     * 通过系统分享面板分享一段文字；title 为空时用“分享”作面板标题
     */
    @JvmStatic
    fun share(context: Context, content: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, content)
        val chooser = Intent.createChooser(intent, title.ifEmpty { "分享" })
        // A non-Activity context needs NEW_TASK to start the chooser.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
