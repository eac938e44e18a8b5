/*
 * Computes the file's hash in the caller's context, then switches to the main thread to store it
 * on the item and start the V2 upload.
 */
package com.zenvator.aiphotochat.ui.view

import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// 计算哈希值，然后在主线程上传
internal suspend fun DeepSeekUploadView.parseFileV2Body(item: DeepSeekUpload) {
    val file = File(item.filePath)
    val hash = getFileHash(file)
    withContext(Dispatchers.Main) {
        item.hash = hash
        Timber.d("parseFileV2 文件哈希值: $hash")
        parseFileV2Upload(item, this@parseFileV2Body)
    }
}
