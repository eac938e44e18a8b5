/*
 * Fills in the OCR upload request: it copies the shared user and app headers onto it, attaches the
 * item's file as the image form part, and adds a progress listener.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.request.BodyRequest
import com.zenvator.aiphotochat.helper.HttpRequestHelper
import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File

internal class ParseImageByOcrBody(
    private val item: DeepSeekUpload,
) : Function1<BodyRequest, Unit> {
    override fun invoke(param: BodyRequest) {
        HttpRequestHelper.userHeaders.forEach { (s, v) -> param.addHeader(s, v) }
        HttpRequestHelper.appHeaders.forEach { (s, v) -> param.addHeader(s, v) }
        param.param(
            "image", File(item.filePath)
        )
        param.addUploadListener(ParseImageByOcrProgressListener())
    }
}
