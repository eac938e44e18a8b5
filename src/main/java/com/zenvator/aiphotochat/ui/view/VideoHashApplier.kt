/*
 * Stores the computed hash on the item and logs it before starting the upload through
 * DeepSeekUploadView.parseVideoByOssUpload, so the hash is set first.
 */
package com.zenvator.aiphotochat.ui.view

import com.zenvator.aiphotochat.model.DeepSeekUpload
import timber.log.Timber

internal class VideoHashApplier(
    private val item: DeepSeekUpload,
    private val hash: String,
    private val view: DeepSeekUploadView
) {
    fun applyHash() {
        item.hash = hash
        Timber.d("parseVideoByOss 文件哈希值: $hash")
        // 开始上传视频
        DeepSeekUploadView.parseVideoByOssUpload(item, view)
    }
}
