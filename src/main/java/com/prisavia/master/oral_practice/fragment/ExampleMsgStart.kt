package com.prisavia.master.oral_practice.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

internal fun OralChatFragment.exampleMsgStart(jsonArray: JSONArray) {
    binding.recyclerView.scrollToPosition(adapter.data.lastIndex)
    // Only the request runs on IO; the scroll above stays on the calling thread.
    CoroutineScope(Dispatchers.IO).launch {
        exampleMsgRequest(this, jsonArray)
    }
}
