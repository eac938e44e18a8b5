/*
 * Hashes the item's file on the caller's dispatcher, then on the main thread stores the hash on
 * the item, logs it and calls parseWebV2Upload17 with the item and view.
 */
package com.zenvator.aiphotochat.ui.view

import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ParseWebV2HashTask(private val item: DeepSeekUpload, private val view: DeepSeekUploadView) {
    suspend fun run() {
        val item = item
        val file = File(item.filePath) // 获取文件对象
        val hash = view.getFileHash(file) // 使用您的方法计算哈希值
        withContext(Dispatchers.Main) {
            item.hash = hash
            Timber.d("parseWebV2 文件哈希值: $hash")
            DeepSeekUploadView.parseWebV2Upload17(item, view)
        }
    }
}
