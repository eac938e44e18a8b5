/*
 * Handles a failed file-parse request by logging the throwable, marking the upload item failed
 * with a status label, and refreshing its row.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.scope.AndroidScope
import com.zenvator.aiphotochat.model.DeepSeekUpload

internal class ParseFileError(private val item: DeepSeekUpload, private val view: DeepSeekUploadView) : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        throwable.printStackTrace()
        item.error = true
        item.succeed = false
        item.state = "文件解析失败"
        view.uploadAdapter.refreshItem(item)
    }

}
