/*
 * Error handler for a web upload: prints the throwable, marks the item failed with a parse-failure
 * status and redraws it through the view's adapter.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.scope.AndroidScope
import com.zenvator.aiphotochat.model.DeepSeekUpload

internal class ParseWebUploadError(
    private val item: DeepSeekUpload,
    private val view: DeepSeekUploadView
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, it: Throwable) {
        it.printStackTrace()
        item.error = true
        item.succeed = false
        item.state = "网页解析失败"
        view.uploadAdapter.refreshItem(item)
    }
}
