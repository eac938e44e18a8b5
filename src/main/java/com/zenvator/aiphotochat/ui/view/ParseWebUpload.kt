/*
 * Requests extracted text for a web upload item, writes the result onto the item's fields and asks
 * the view's adapter to redraw it. A reply with code 200 and non-empty data marks the item as
 * read, unless its text would push the view's total past MAX_TEXT_LENGTH. Any other reply, or a
 * failure to parse the reply, marks the item as an error.
 */
package com.zenvator.aiphotochat.ui.view

import com.alibaba.fastjson.JSONObject
import com.drake.net.Post
import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.model.DeepSeekUpload
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import kotlin.text.RegexOption

internal suspend fun CoroutineScope.parseWebUpload(
    item: DeepSeekUpload, view: DeepSeekUploadView
) {
    Timber.d("parseWebV2 ${item.filePath} thread ${Thread.currentThread().name}")
    val api = ParseWebV2BodyInit(item)
    // Post runs the request in this scope; a failure thrown by await sits outside the try, so it
    // leaves this function instead of reaching the catch below.
    val body = Post<String>("https://open.service.example/api/v1/media/yfoo.html", null, api)
    val string = body.await()
    Timber.d("parseWebV2 body $string")
    try {
        val object1 = JSONObject.parseObject(string)
        if (object1.getIntValue("code") == 200) {
            if (object1.getString("data").isNotEmpty()) {
                val text = object1.getString("data")!!
                item.name = matchTitle(text)
                item.succeed = true
                item.error = false
                item.state = "阅读完成"
                item.text = text
                item.upload = true
                Timber.d("parseWebV2 ${item.name} ${item.text.length}")
                // Example: a total of 9000 plus 2000 new characters against a limit of 10000 gives
                // 11000, so the item is turned back into an error.
                if (view.totalTextLength + item.text.length > view.MAX_TEXT_LENGTH) {
                    ToastUtils.show("文件内容总字数不能超过 ${view.MAX_TEXT_LENGTH} 字")
                    item.succeed = false
                    item.upload = false
                    item.state = "超过" + view.MAX_TEXT_LENGTH + "字";
                    item.error = true
                }
                view.uploadAdapter.refreshItem(item)
                return
            }
        }

        item.error = true
        item.succeed = false
        item.state = "未提取到文字"
        if (object1.getIntValue("code") == 400) {
            item.state = object1.getString("msg")
        }
        view.uploadAdapter.refreshItem(item)
    } catch (e: Exception) {
        e.printStackTrace()
        item.error = true
        item.succeed = false
        item.upload = false
        item.state = "未提取到文字"
        view.uploadAdapter.refreshItem(item)
    }
}

private fun matchTitle(text: String): String {
    var title = "未知标题"
    try {
        // Takes the lazy, trimmed text between the first Title: and URL Source: labels, across
        // line breaks; "Title: Foo" followed by a newline and "URL Source:" gives Foo, and no
        // match keeps the default title.
        val result = Regex("Title:\\s*(.*?)\\s*URL Source:", RegexOption.DOT_MATCHES_ALL).find(text)
        if (result != null) {
            title = result.groupValues[1].trim()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return title
}
