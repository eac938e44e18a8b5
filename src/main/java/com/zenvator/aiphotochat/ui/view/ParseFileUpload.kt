/*
 * Posts a file to the text-extraction endpoint, then updates the upload item from the JSON reply
 * and refreshes its row. A reply with code 0 and non-empty content marks the item uploaded, unless
 * adding its text to the view's running total would pass the view's length limit.
 */
package com.zenvator.aiphotochat.ui.view

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.FileUtils
import com.drake.net.Post
import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.helper.DynamicHostConfig
import com.zenvator.aiphotochat.model.DeepSeekUpload
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

// 文件解析上传
internal suspend fun CoroutineScope.parseFileUpload(item: DeepSeekUpload, view: DeepSeekUploadView) {

    Timber.d("parseFile ${item.filePath} thread ${Thread.currentThread().name}")
    val url = DynamicHostConfig.file2textUrl + "file2text"
    // Suspends until the whole response body arrives as a string; a failed request throws here,
    // outside the try below.
    val body = Post<String>(url, block = UploadBodyBlock(item)).await()
    Timber.d("parseFile body $body")
    try {
        val resultJson = JSONObject.parseObject(body)
        if (resultJson.getIntValue("code") == 0 && !resultJson.getString("content").isNullOrEmpty()) {
            item.succeed = true
            item.error = false
            item.state = FileUtils.getSize(item.filePath)
            item.text = resultJson.getString("content")
            item.upload = true
            Timber.d("parseFile ${item.name} ${item.text.length}")
            if (view.totalTextLength + item.text.length > view.MAX_TEXT_LENGTH) {
                ToastUtils.show("文件内容总字数不能超过 ${view.MAX_TEXT_LENGTH} 字")
                item.succeed = false
                item.upload = false
                item.state = "超过${view.MAX_TEXT_LENGTH}字"
                item.error = true
            }
        } else {
            item.error = true
            item.succeed = false
            item.state = "未提取到文字"
            // Code 500 replaces the generic label with the server's own message.
            if (resultJson.getIntValue("code") == 500) {
                item.state = resultJson.getString("msg")
            }
        }
        // If the JSON cannot be parsed, the exception is only printed and the row is not
        // refreshed.
        view.uploadAdapter.refreshItem(item)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
