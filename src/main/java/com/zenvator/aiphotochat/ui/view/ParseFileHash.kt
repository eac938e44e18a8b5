/*
 * Hashes the file named by the upload item, then on the main dispatcher stores the hash on the
 * item, logs it and hands the item to parseFileUpload.
 */
package com.zenvator.aiphotochat.ui.view

import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun DeepSeekUploadView.parseFileHash(item: DeepSeekUpload) {
    val file = File(item.filePath)
    val hash = getFileHash(file)
    
    withContext(Dispatchers.Main) {
        item.hash = hash
        Timber.d("parseFile 文件哈希值: $hash")
        // 继续处理文件上传...
        parseFileUpload(item, this@parseFileHash)
    }
}
