/*
 * Called by the end handler from an IO coroutine, it writes the final reply text into the message
 * and its database row, then posts a refresh of the last list row.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.data.OralChatMsgData
import com.prisavia.master.oral_practice.database.AppDatabase

internal class UpdateLastMsgAndNotifyTask(
    private val fragment: OralChatFragment,
    private val content: String,
    private val last: OralChatMsgData?,
) {
    fun run() {
        try {
            // A null message throws here and the error is only logged, so nothing is saved or
            // refreshed.
            last!!.content =
                content
            AppDatabase.open().oralChatMsgData().update(
                last
            )
            fragment.binding.recyclerView.post {
                fragment.adapter.notifyItemChanged(fragment.adapter.data.lastIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
