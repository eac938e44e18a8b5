/*
 * Finishes a streamed reply: saves the final text into the last message, clears its loading state,
 * marks the chat ended and voices any text not yet spoken.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun OralChatFragment.onEnd(scope: CoroutineScope, it: String) {
    if (!isAdded) return
    if (requireActivity().isDestroyed) return

    println("OralChatFragment onEnd $it")
    val last = adapter.data.lastOrNull()
    scope.launch(Dispatchers.IO) {
        try {
            last!!.content = it
            AppDatabase.open().oralChatMsgData().update(last)
            binding.recyclerView.post {
                adapter.notifyItemChanged(adapter.data.lastIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    binding.recyclerView.post {
        adapter.setItemLoadState(adapter.data.lastIndex, false)
    }
    chatIsEnd = true
    // If nothing was voiced while streaming, the whole text is spoken; otherwise only the part
    // after voiceString, e.g. "Hi there." with voiceString "Hi" leaves " there.".
    if (!isExecVoice) {
        isExecVoice = true
        voice(it, 1)
    } else {
        val read = it.removePrefix(voiceString)
        if (read.trim().isNotEmpty()) voice(read, 2)
    }
}
