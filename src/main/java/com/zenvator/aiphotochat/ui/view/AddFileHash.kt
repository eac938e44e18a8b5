/*
 * Hashes the file at the given path, then on the main dispatcher logs the hash and passes type,
 * path and hash to addFileExecute.
 */
package com.zenvator.aiphotochat.ui.view

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun DeepSeekUploadView.addFileHash(filePath: String, type: Int) {
    val file = File(filePath)
    val hash = getFileHash(file)
    
    withContext(Dispatchers.Main) {
        Timber.d("文件哈希值: $hash")
        // 继续处理文件上传...
        addFileExecute(type, this@addFileHash, filePath, hash)
    }
}
