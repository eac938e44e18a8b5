/*
 * Handles the end of a streamed reply: it saves the final text to the last message in the
 * background, clears that message's loading state, marks the chat as ended, and voices whatever
 * text the streaming phase has not yet spoken.
 */
package com.prisavia.master.oral_practice.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnEndHandler(
    private val fragment: OralChatFragment,
    private val scope: CoroutineScope,
) {
    operator fun invoke(it: String) {
        if (!fragment.isAdded) return
        if (fragment.requireActivity().isDestroyed) return
        println("OralChatFragment onEnd $it")
        val last = fragment.adapter.data.lastOrNull()
        scope.launch(Dispatchers.IO) {
            UpdateLastMsgAndNotifyTask(fragment, it, last).run()
        }
        fragment.binding.recyclerView.post {
            fragment.adapter.setItemLoadState(fragment.adapter.data.lastIndex, false)
        }
        fragment.chatIsEnd = true
        if (!fragment.isExecVoice) {
            fragment.isExecVoice = true
            fragment.voice(it, 1)
        } else {
            // Only the unspoken tail is spoken: voiceString "Hi. " and final text "Hi. Bye." give
            // "Bye."; a blank tail is skipped.
            val endVoiceStr = it.removePrefix(fragment.voiceString)
            if (endVoiceStr.trim().isNotEmpty()) {
                fragment.voice(endVoiceStr, 2)
            }
        }
    }
}
