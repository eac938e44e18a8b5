package com.prisavia.master.oral_practice.fragment

import android.os.Handler
import android.os.Looper
import com.prisavia.master.helper.ChatHelper
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/**
 * 请求生成示范文本。
 */
internal suspend fun OralChatFragment.exampleMsgRequest(scope: CoroutineScope, jsonArray: JSONArray) {
    val modelKey = "glm-4-airx"
    // The placeholder row is added before the chat call, so the handlers always find it.
    SaveOralChatMsgTask(this).run()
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
