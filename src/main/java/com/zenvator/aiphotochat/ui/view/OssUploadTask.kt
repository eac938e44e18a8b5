/*
 * Uploads the item's file through CompletionsImageHelper.uploadByCoroutine and applies the
 * returned Result. Success stores the URL as the item's text with its file size as status; failure
 * marks an upload error; both refresh the adapter row.
 */
package com.zenvator.aiphotochat.ui.view

import com.blankj.utilcode.util.FileUtils
import com.zenvator.aiphotochat.helper.CompletionsImageHelper
import com.zenvator.aiphotochat.model.DeepSeekUpload
import timber.log.Timber

internal class OssUploadTask(
    private val item: DeepSeekUpload,
    private val view: DeepSeekUploadView
) {
    suspend fun upload() {
        Timber.d("parseImageByOss ${item.filePath} thread ${Thread.currentThread().name}")
        try {
            val result = CompletionsImageHelper.uploadByCoroutine(item.filePath)
            result.onSuccess { url ->
                Timber.d("parseImageByOss onSuccess $url")
                item.succeed = true
                item.error = false
                item.state = FileUtils.getSize(item.filePath)
                item.text = url
                item.upload = true
                view.uploadAdapter.refreshItem(item)
                // Completion is announced only in album mode, from whichever success finds every
                // task complete.
                if (view.areAllTasksComplete() && view.isAlbum) {
                    view.notifyUploadComplete()
                }
            }.onFailure { exception ->
                Timber.d("parseImageByOss onSuccess ${exception.message}")
                exception.printStackTrace()
                item.error = true
                item.succeed = false
                item.state = "图片上传失败"
                view.uploadAdapter.refreshItem(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
