/*
 * Shows a dialog with the configured share text and two buttons. The OK button passes that text to
 * the system share sheet, and the cancel button, labelled copy, puts it on the clipboard and
 * confirms with a toast.
 */
package com.zenvator.aiphotochat.popupDialogx

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.kongzue.dialogx.dialogs.MessageDialog
import com.zenvator.aiphotochat.config.Config
import com.zenvator.aiphotochat.utils.ShareUtils

/**
 * 推荐给好友：显示分享文案，可复制或调起系统分享
 */
class RecommendDialog {

    fun show(activity: Activity) {
        val content = Config.configData.appConfig.shareContent
        MessageDialog.show("推荐给好友", content, "分享", "复制")
            .setOkButton { _, _ ->
                ShareUtils.share(activity, content, "推荐给好友")
                false
            }
            .setCancelButton { _, _ ->
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label "share" is only clip metadata; what gets pasted is content.
                clipboard.setPrimaryClip(ClipData.newPlainText("share", content))
                Toast.makeText(activity, "已复制，快去粘贴给好友吧", Toast.LENGTH_SHORT).show()
                false
            }
    }
}
