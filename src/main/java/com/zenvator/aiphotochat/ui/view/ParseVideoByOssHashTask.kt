/*
 * Computes the hash of the item's file on the caller's dispatcher, then switches to the main
 * thread to pass the item, hash and view to VideoHashApplier.
 */
package com.zenvator.aiphotochat.ui.view

import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParseVideoByOssHashTask(private val item: DeepSeekUpload, private val view: DeepSeekUploadView) {
    suspend fun run() {
        val item=item
        val file = File(item.filePath)
        val hash =view. getFileHash(file)
        withContext(Dispatchers.Main) {
            VideoHashApplier(item, hash, view).applyHash()
        }
    }
}
