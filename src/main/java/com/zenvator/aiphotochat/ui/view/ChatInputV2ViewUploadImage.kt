/*
 * Uploads a chosen image from a coroutine; on success it stores the returned URL on the model, and
 * on failure it only logs the error and shows a toast.
 */
package com.zenvator.aiphotochat.ui.view

import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.helper.CompletionsImageHelper
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel

import timber.log.Timber

/**
 * 扩展函数：上传图片到服务器
 * @param model 待上传的图片，成功后写入其 url 并加入图片列表
 */
suspend fun ChatInputV2View.uploadImageTask(model: CompletionsImageUploadModel) {
    val result = CompletionsImageHelper.uploadByCoroutine(model.imagePath)
    result.onSuccess {
        model.url = it
        Timber.d("upload model ${model}")
        // The model is added only after its url is set, so a failed upload never enters the image
        // list.
        imageAdapter.addData(model)
    }.onFailure { e ->
        e.printStackTrace()
        ToastUtils.show("图片上传失败：${e.message}")
    }
}
