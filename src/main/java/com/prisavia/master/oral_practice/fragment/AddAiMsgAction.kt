/*
 * Appends a freshly saved AI message to the chat list, marks it as loading, and scrolls the list
 * to the bottom.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.data.OralChatMsgData

internal class AddAiMsgAction(
    private val fragment: OralChatFragment,
    private val aiMsg: OralChatMsgData,
) {
    fun run() {
        fragment.adapter.addData(aiMsg)
        fragment.adapter.setItemLoadState(fragment.adapter.data.lastIndex, true)
        fragment.adapter.notifyDataSetChanged()
        fragment.scrollToBottom()
    }
}
