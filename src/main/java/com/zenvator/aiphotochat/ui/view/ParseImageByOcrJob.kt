/*
 * Computes the hash of the item's file on the caller's context, then switches to the main thread.
 * There it stores the hash on the item and starts the OCR upload through DeepSeekUploadView, so
 * the hash is set before the upload begins.
 */
package com.zenvator.aiphotochat.ui.view

import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class ParseImageByOcrJob(
    private val item: DeepSeekUpload,
    private val view: DeepSeekUploadView,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val file = File(item.filePath)
        val fileHash = view.getFileHash(file)
        withContext(Dispatchers.Main) {
            item.hash = fileHash
            Timber.d("parseImageByOcr 文件哈希值: $fileHash")
            DeepSeekUploadView.parseImageByOcrUpload(item, view)
        }
    }
}
