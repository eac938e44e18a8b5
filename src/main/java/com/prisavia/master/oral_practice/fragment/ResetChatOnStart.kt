/*
 * Clears streaming and voicing state and resets tts, so a new reply starts with nothing counted as
 * spoken.
 */
package com.prisavia.master.oral_practice.fragment

fun OralChatFragment.resetChatOnStart() {
    if (!isAdded) return
    chatIsEnd = false
    if (requireActivity().isDestroyed) return

    lastChatString = ""
    voiceString = ""
    voiceTextList.clear()
    isExecVoice = false
    tts.isCreate = true
    tts.isCancel = false
    tts.reset()
    println("OralChatFragment onStart")
}
