/*
 * Clears the streaming and speech state before a new reply starts, so the added-text and
 * unspoken-tail calculations begin from empty strings and the speech engine is reset.
 */
package com.prisavia.master.oral_practice.fragment

internal class ResetChatAction(
    private val fragment: OralChatFragment,
) {
    operator fun invoke() {
        if (!fragment.isAdded) return
        fragment.chatIsEnd = false
        if (fragment.requireActivity().isDestroyed) return
        fragment.lastChatString = ""
        fragment.voiceString = ""
        fragment.voiceTextList.clear()
        fragment.isExecVoice = false
        fragment.tts.isCreate = true
        fragment.tts.isCancel = false
        fragment.tts.reset()
        println("OralChatFragment onStart")
    }
}
