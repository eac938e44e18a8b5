/*
 * Creates an empty AI message, saves it, then shows it at the end of the list in a loading state;
 * any exception is only printed.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.adapter.msg.ProviderConstant
import com.prisavia.master.oral_practice.data.OralChatMsgData
import com.prisavia.master.oral_practice.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OralChatFragment.addAiMessage() {
    try {
        val data = OralChatMsgData(data.id, ProviderConstant.TYPE_AI_MSG, "", "", "", System.currentTimeMillis())

        // The id returned by the insert is written back, so later updates of this item can address
        // its stored row.
        data.id = AppDatabase.open().oralChatMsgData().insert(data)

        withContext(Dispatchers.Main) {
            adapter.addData(data)
            adapter.setItemLoadState(adapter.data.lastIndex, true)
            adapter.notifyDataSetChanged()
            scrollToBottom()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
