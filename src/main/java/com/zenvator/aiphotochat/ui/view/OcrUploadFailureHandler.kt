/*
 * Error callback for the OCR request scope: prints the throwable's stack trace, marks the item
 * failed with a parse-failure status, and redraws its adapter row.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.scope.AndroidScope
import com.zenvator.aiphotochat.model.DeepSeekUpload

internal class OcrUploadFailureHandler(
    private val item: DeepSeekUpload,
    private val view: DeepSeekUploadView
) : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        throwable.printStackTrace()
        item.error = true
        item.succeed = false
        item.state = "图片解析失败"
        view.uploadAdapter.refreshItem(item)
    }
}
