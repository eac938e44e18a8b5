/*
 * Offers a finished PPT file through a dialog with open, share and cancel buttons; an empty path
 * or missing file shows a toast instead. Opening goes through FileProvider with a content uri and
 * a read grant. The app must therefore declare a provider under the authority packageName +
 * ".fileprovider" that covers the file's folder.
 */
package com.zenvator.aiphotochat.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.utils.ShareFileUtils
import java.io.File

/**
 * 下载完成的 PPT 文件：提示保存位置，可打开或分享
 */
object PPTFileHelper {

    private const val PPTX_MIME = "application/vnd.openxmlformats-officedocument.presentationml.presentation"

    fun showDialog(context: Context, path: String) {
        val file = File(path)
        if (path.isEmpty() || !file.exists()) {
            ToastUtils.show("文件不存在")
            return
        }
        AlertDialog.Builder(context)
            .setTitle("温馨提示")
            .setMessage("PPT已保存，保存路径为：$path")
            .setPositiveButton("打开") { _, _ -> open(context, file) }
            .setNeutralButton("分享") { _, _ -> ShareFileUtils.shareFile(context, file) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun open(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, PPTX_MIME)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            // A chooser lets the user pick a viewer; if nothing can handle the pptx type, the
            // exception is turned into a toast.
            context.startActivity(Intent.createChooser(intent, "打开PPT"))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("没有可以打开PPT的应用")
        }
    }
}
