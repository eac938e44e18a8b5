/*
 * Request setup for uploading a DeepSeekUpload item's file: it adds the user headers and then the
 * app headers from HttpRequestHelper, attaches the file under the form field doc and registers an
 * upload progress listener.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.request.BodyRequest
import com.zenvator.aiphotochat.helper.HttpRequestHelper
import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File

/**
 * Implements the function type (BodyRequest) -> Unit, so an instance can be passed where a
 * request-configuring block is expected.
 */
class UploadBodyBlock(private val item: DeepSeekUpload): (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        HttpRequestHelper.userHeaders.forEach {
            request.addHeader(it.key, it.value)
        }
        HttpRequestHelper.appHeaders.forEach {
            request.addHeader(it.key, it.value)
        }

        request.param("doc", File(item.filePath))
        request.addUploadListener(object: ProgressListener(){
            override fun onProgress(p: Progress) {
                val message = "上传进度: ${p.progress()}% " +
                    "上传速度: ${p.speedSize()}     \n" +
                    "文件大小: ${p.totalSize()}  " +
                    "已上传: ${p.currentSize()}  " +
                    "剩余大小: ${p.remainSize()}\n" +
                    "已使用时间: ${p.useTime()}  " +
                    "剩余时间: ${p.remainTime()}"
            }
        })
    }
}
