/*
 * Handles each streamed chunk, which carries the whole reply so far. The last message's content is
 * replaced, saved from an IO coroutine and refreshed on the UI thread. The text added since the
 * previous chunk decides whether another stretch of speech is sent to voice.
 */
package com.prisavia.master.oral_practice.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnMessageHandler(
    private val fragment: OralChatFragment,
    private val scope: CoroutineScope,
) {
    operator fun invoke(it: String) {
        if (!fragment.isAdded) return
        if (fragment.requireActivity().isDestroyed) return
        fragment.binding.recyclerView.post {
            val last = fragment.adapter.data[fragment.adapter.data.lastIndex]
            last.content = it
            scope.launch(Dispatchers.IO) {
                UpdateLastMsgTask(last).run()
            }
            fragment.adapter.notifyItemChanged(fragment.adapter.data.lastIndex)
            fragment.scrollToBottom()
        }
        // This is the text added since the previous chunk: "Hi" followed by "Hi there." gives "
        // there.". lastChatString then moves forward to the full text.
        var voiceString = it.removePrefix(fragment.lastChatString)
        fragment.lastChatString = it
        try {
            if (fragment.isSubsection(voiceString)) {
                if (fragment.voiceString.isEmpty()) {
                    voiceString = fragment.lastChatString
                    fragment.voiceString += voiceString
                    fragment.isExecVoice = true
                    fragment.voice(voiceString, 3)
                } else {
                    // Only the part not yet spoken is voiced, and voiceString grows by that part
                    // so that later chunks and the end handler skip it.
                    voiceString = fragment.lastChatString.removePrefix(fragment.voiceString)
                    fragment.voiceString += voiceString
                    fragment.isExecVoice = true
                    fragment.voice(voiceString, 4)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        println("OralChatFragment onMessage $it")
    }
}
