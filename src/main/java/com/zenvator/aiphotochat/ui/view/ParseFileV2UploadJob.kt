/*
 * Uploads an item's file for text extraction on the IO dispatcher, waits for the JSON reply, and
 * writes the outcome into the item's flags, state label and text before redrawing its adapter row.
 * A reply with code 200 and non-empty data counts as a success, unless the extracted text would
 * push the view's running total past its limit. Any other reply, or a parse exception, marks the
 * item as failed with a label.
 */
package com.zenvator.aiphotochat.ui.view

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.FileUtils
import com.drake.net.internal.NetDeferred
import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.model.DeepSeekUpload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import timber.log.Timber

internal class ParseFileV2UploadJob(
    private val item: DeepSeekUpload,
    private val view: DeepSeekUploadView,
) {
    suspend fun invoke(scope: CoroutineScope) {

        Timber.d("parseFileV2 ${item.filePath} thread ${Thread.currentThread().name}")
        val body = ParseFileV2Block(item)
        // The async block runs under its own SupervisorJob rather than the scope's job, so a
        // failed request does not cancel the caller's scope. The failure is rethrown by await on
        // the next line, which sits outside the try below.
        val deferred = NetDeferred(scope.async(Dispatchers.IO + SupervisorJob()) {
            postFile("https://api.service.example/api/v1/file/yfoo.file2text", null, block = body)
        })
        val data = deferred.await()

        Timber.d("parseFileV2 body $data")
        // 解析响应体中的文字
        try {
            val text = JSONObject.parseObject(data)
            val code = text.getIntValue("code")
            if (code == 200 && text.getString("data").isNotEmpty()) {
                item.succeed = true
                item.error = false
                item.state = FileUtils.getSize(item.filePath)
                item.text = text.getString("data")
                item.upload = true
                Timber.d("parseFileV2 ${item.name} ${item.text.length}")
                // 判断文字数量是否超过限制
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
                // The fallback text only reaches the state for codes other than 200 and 500. A
                // code of 500 with no msg ends with an empty label.
                var msg = text.getString("msg") ?: ""
                if (msg.isEmpty()) {
                    msg = "未提取到文字"
                }
                // 成功但没有文字时固定提示，否则显示返回的提示
                item.state = if (code != 200) msg else "未提取到文字"
                if (code == 500) {
                    // 服务端异常时显示返回的原始提示
                    item.state = text.getString("msg") ?: ""
                }
            }
            // 刷新适配器中的条目
            view.uploadAdapter.refreshItem(item)
        } catch (e: Exception) {
            // 处理 JSON 解析错误
            e.printStackTrace()
            // This is reached for a body that is not JSON, and also when data is absent, because
            // isNotEmpty on a null platform string throws.
            item.error = true
            item.succeed = false
            item.state = "未提取到文字"
            view.uploadAdapter.refreshItem(item)
        }
    }
}
