package com.prisavia.master.oral_practice.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

internal fun OralChatFragment.exampleMsgStart(jsonArray: JSONArray) {
    binding.recyclerView.scrollToPosition(adapter.data.lastIndex)
    // Only the request runs on IO; the scroll above stays on the calling thread. The handlers get
    // this long-lived scope, as the request's own coroutine has ended by the time they save.
    val scope = CoroutineScope(Dispatchers.IO)
    scope.launch {
        exampleMsgRequest(scope, jsonArray)
    }
}
