/*
 * Configures the multipart body of a file upload request: it copies the user and app header maps
 * onto the request, attaches the file and its type label as form parameters, and registers an
 * upload progress listener.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.request.BodyRequest
import com.zenvator.aiphotochat.helper.HttpRequestHelper
import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File

internal class ParseFileV2Block(private val item: DeepSeekUpload) : Function1<BodyRequest, Unit> {
    override fun invoke(request: BodyRequest) {
        // User headers are added before app headers, and addHeader appends, so a key present in
        // both maps is sent twice rather than replaced.
        for (entry in HttpRequestHelper.userHeaders) {
            request.addHeader(entry.key, entry.value)
        }
        for (entry in HttpRequestHelper.appHeaders) {
            request.addHeader(entry.key, entry.value)
        }
        request.param("file", File(item.filePath))
        request.param("file_type", item.fileTypeText)
        request.addUploadListener(object : ProgressListener() {
            override fun onProgress(p: Progress) {
                val progressText = "上传进度: ${p.progress()}% 上传速度: ${p.speedSize()}" +
                        "     \n文件大小: ${p.totalSize()}  已上传: ${p.currentSize()}  剩余大小: ${p.remainSize()}" +
                        "\n已使用时间: ${p.useTime()}  剩余时间: ${p.remainTime()}"
            }
        })
    }
}
