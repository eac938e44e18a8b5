/*
 * AndroidScope error callback: prints the throwable, marks the item failed with error true,
 * succeed false and a failure text, then refreshes its adapter row.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.scope.AndroidScope
import com.zenvator.aiphotochat.model.DeepSeekUpload

class ParseVideoByOssErrorHandler(private val item:DeepSeekUpload, private val view: DeepSeekUploadView):Function2<AndroidScope,Throwable,Unit> {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        error.printStackTrace()
        item.error = true
        item.succeed = false
        item.state = "视频上传失败"
        view.uploadAdapter.refreshItem(item)
    }
}
