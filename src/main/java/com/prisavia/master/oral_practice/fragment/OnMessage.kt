/*
 * Handles each streamed chunk, where it holds the whole reply so far: the last message shows and
 * saves that text, and the new growth decides through isSubsection whether unspoken text goes to
 * voice.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun OralChatFragment.onMessage(scope: CoroutineScope, it: String) {
    if (!isAdded) return
    if (requireActivity().isDestroyed) return

    binding.recyclerView.post {
        adapter.data.last().let { last ->
            last.content = it
            scope.launch(Dispatchers.IO) {
                AppDatabase.open().oralChatMsgData().update(last)
            }
        }
        adapter.notifyItemChanged(adapter.data.lastIndex)
        scrollToBottom()
    }
    // Only the growth since the previous call, e.g. "Hello" then "Hello wor" gives " wor".
    val newTail = it.removePrefix(lastChatString)
    lastChatString = it
    try {
        // Speak only the part of the streamed text that has not been voiced yet
        if (isSubsection(newTail)) {
            if (voiceString.isEmpty()) {
                voiceString = "$voiceString$lastChatString"
                isExecVoice = true
                voice(lastChatString, 3)
            } else {
                // With voiceString "Hello", this is the rest of lastChatString past it; appending
                // it moves the next starting point.
                val unspoken = lastChatString.removePrefix(voiceString)
                voiceString = "$voiceString$unspoken"
                isExecVoice = true
                voice(unspoken, 4)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    println("OralChatFragment onMessage $it")
}
