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
    // The placeholder row is added alongside the chat call, not before it.
    scope.launch(Dispatchers.IO) {
        SaveOralChatMsgTask(this@exampleMsgRequest).run()
    }
    // Callbacks get a main-looper Handler; scope is passed on for their later work.
    ChatHelper.withChat(
        modelKey,
        jsonArray,
        Handler(Looper.getMainLooper()),
        onStart = { ResetChatAction(this)() },
        onMessage = { OnMessageHandler(this, scope)(it) },
        onError = { OnErrorHandler(this, scope)(it) },
        onEnd = { OnEndHandler(this, scope)(it) }
    )
}
