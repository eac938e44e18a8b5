/*
 * Creates the empty AI message row that later streamed chunks fill in, then shows it in the list
 * on the main thread.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.adapter.msg.ProviderConstant
import com.prisavia.master.oral_practice.data.OralChatMsgData
import com.prisavia.master.oral_practice.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveOralChatMsgTask(
    private val fragment: OralChatFragment,
) {
    suspend fun run() {
        try {
            val aiMsg = OralChatMsgData(
                fragment.data.id, ProviderConstant.TYPE_AI_MSG, "", "", "", System.currentTimeMillis()
            )
            // The generated row id is kept so that later updates reach this row; any failure is
            // only logged, and then no message is added to the list.
            aiMsg.id = AppDatabase.open().oralChatMsgData().insert(aiMsg)
            withContext(Dispatchers.Main) {
                AddAiMsgAction(fragment, aiMsg).run()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
