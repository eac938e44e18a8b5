/*
 * Sends an item's image file as the multipart "file" parameter to an OCR endpoint, awaits the raw
 * string body, and turns its JSON into item status. Code 200 with non-empty data stores the text
 * and marks the item uploaded, unless the view's running text total would exceed its limit, which
 * flips it back to an error. Other codes, empty data and parse errors all end in an error state,
 * and the adapter row is refreshed on every path.
 */
package com.zenvator.aiphotochat.ui.view

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.FileUtils
import com.drake.net.Post
import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.model.DeepSeekUpload
import java.io.File
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class OcrUploadTask(
    private val item: DeepSeekUpload,
    private val view: DeepSeekUploadView
) {
    suspend fun upload(scope: CoroutineScope) {
        Timber.d("parseImageByOcr ${item.filePath} thread ${Thread.currentThread().name}")
        // Request failures thrown by await sit outside the try, so they reach the caller rather
        // than the catch below.
        val response = scope.Post<String>("https://open.api.example/api/v1/image/ocr") {
            param("file", File(item.filePath))
        }.await()
        Timber.d("parseImageByOcr body $response")
        try {
            // 使用 JSON 库解析响应
            val jsonResponse = JSONObject.parseObject(response)
            val code = jsonResponse.getIntValue("code")
            if (code == 200) {
                val data = jsonResponse.getString("data")
                if (data.length > 0) {
                    item.succeed = true
                    item.error = false
                    item.state = FileUtils.getSize(item.filePath)
                    item.text = jsonResponse.getString("data")
                    item.upload = true

                    Timber.d("parseImageByOcr ${item.name} ${item.text.length}")
                    // For example, a total of 900 plus 200 new characters against a limit of 1000
                    // rejects this item after it was first marked successful.
                    if (view.totalTextLength + item.text.length > view.MAX_TEXT_LENGTH) {
                        ToastUtils.show("图片内容总字数不能超过 ${view.MAX_TEXT_LENGTH} 字")
                        item.succeed = false
                        item.upload = false
                        item.state = "超过${view.MAX_TEXT_LENGTH}字"
                        item.error = true
                    }
                } else {
                    item.error = true
                    item.succeed = false
                    item.state = "未提取到文字"
                }
            } else if (code == 500) {
                item.error = true
                item.succeed = false
                item.state = "未提取到文字"
                val errorMsg = jsonResponse.getString("msg")
                item.state = errorMsg
            } else {
                item.error = true
                item.succeed = false
                item.state = "未提取到文字"
            }
            view.uploadAdapter.refreshItem(item)
        } catch (e: Exception) {
            e.printStackTrace()
            item.error = true
            item.succeed = false
            item.state = "未提取到文字"
            view.uploadAdapter.refreshItem(item)
        }
    }
}
