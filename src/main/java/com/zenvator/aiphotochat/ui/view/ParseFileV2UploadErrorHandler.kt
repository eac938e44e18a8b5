/*
 * Marks an upload item as failed when file parsing throws: it prints the stack trace, sets the
 * error flags and a failure label, then redraws the item's row.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.scope.AndroidScope
import com.zenvator.aiphotochat.model.DeepSeekUpload

internal class ParseFileV2UploadErrorHandler(
    private val item: DeepSeekUpload,
    private val view: DeepSeekUploadView,
) : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        error.printStackTrace()
        item.error = true
        item.succeed = false
        item.state = "文件解析失败"
        // 刷新适配器中的条目
        view.uploadAdapter.refreshItem(item)
    }
}
