package com.prisavia.master.oral_practice.fragment

import android.os.Handler
import android.os.Looper
import com.prisavia.master.helper.ChatHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * 请求生成示范文本。
 */
internal fun OralChatFragment.exampleMsgRequest(scope: CoroutineScope, jsonArray: JSONArray) {
    val modelKey = "glm-4-airx"
    // exampleMsgIo runs alongside the chat call, not before it.
    scope.launch(Dispatchers.IO) {
        exampleMsgIo()
    }
    // Callbacks get a main-looper Handler; scope is passed on for their later work.
    ChatHelper.withChat(
        modelKey,
        jsonArray,
        Handler(Looper.getMainLooper()),
        onStart = { onExampleStarted() },
        onSegmentAppended = { onExampleSegment(scope, it) },
        onError = { onExampleFailed(scope, it) },
        onFinish = { onExampleFinished(scope, it) }
    )
}
