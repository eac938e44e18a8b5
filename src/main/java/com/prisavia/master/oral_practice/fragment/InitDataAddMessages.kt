/*
 * Fills the chat adapter with saved messages and scrolls to the newest one.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.data.OralChatMsgData

internal fun OralChatFragment.initDataAddMessages(chatList: List<OralChatMsgData>) {
    for (els in chatList) {
        adapter.addData(els)
    }
    if (chatList.isNotEmpty()) {
        binding.recyclerView.scrollToPosition(adapter.data.lastIndex)
    }
    // With nothing to show, the chat opens by asking for a self-introduction.
    if (adapter.data.isEmpty()) {
        sendMsg("请你介绍一下自己,并且提出一些风趣幽默的话题", false)
    }
}
