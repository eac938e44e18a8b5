/*
 * Uploads the item's video with AiVideoUploadHelper, writes the returned Result onto the item and
 * refreshes its adapter row, so the list shows success or failure.
 */
package com.zenvator.aiphotochat.ui.view

import com.blankj.utilcode.util.FileUtils
import com.zenvator.aiphotochat.helper.AiVideoUploadHelper
import com.zenvator.aiphotochat.model.DeepSeekUpload
import timber.log.Timber

class ParseVideoByOssUploadTask(private val item:DeepSeekUpload, private val view: DeepSeekUploadView) {
    suspend fun run() {
        val TAG = "parseVideoByOss"
        Timber.d(TAG + " ${item.filePath} thread " + Thread.currentThread().name)
        try {
            // 上传代码
            val result = AiVideoUploadHelper.uploadByCoroutine(item.filePath)
            if (result.isSuccess) {
                val url = result.getOrThrow()
                Timber.d(TAG + " onSuccess " + url)
                item.succeed = true
                item.error = false
                // Once uploaded, state shows the file size text and text holds the returned URL.
                item.state = FileUtils.getSize(item.filePath)
                item.text = url
                item.upload = true
                view.uploadAdapter.refreshItem(item)
            }
            // A Result holds either a value or an exception, so only one of the two branches runs.
            val exception = result.exceptionOrNull()
            if (exception != null) {
                Timber.d(TAG + " onSuccess " + exception.message)
                exception.printStackTrace()
                item.error = true
                item.succeed = false
                item.state = "视频上传失败"
                view.uploadAdapter.refreshItem(item)
            }
        } catch (e: Exception) {
            // Exceptions thrown outside the Result are printed without changing the item.
            e.printStackTrace()
        }
    }
}
