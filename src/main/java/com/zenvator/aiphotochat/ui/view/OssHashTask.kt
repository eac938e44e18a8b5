/*
 * Hashes the item's file with view.getFileHash on the caller's dispatcher, then switches to
 * Dispatchers.Main to store the hash and start the upload.
 */
package com.zenvator.aiphotochat.ui.view

import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OssHashTask(
    private val item: DeepSeekUpload,
    private val view: DeepSeekUploadView
) {
    suspend fun hashAndApply() {
        val file = File(item.filePath)
        val hash = view.getFileHash(file)
        withContext(Dispatchers.Main) {
            OssHashApplier(item, hash, view).applyHash()
        }
    }
}
