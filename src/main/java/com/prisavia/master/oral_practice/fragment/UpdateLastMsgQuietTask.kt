/*
 * Saves an already changed message back to its database row; the error handler calls it from an IO
 * coroutine after putting the error text in.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.data.OralChatMsgData
import com.prisavia.master.oral_practice.database.AppDatabase

internal class UpdateLastMsgQuietTask(
    private val last: OralChatMsgData,
) {
    /**
     * Same as UpdateLastMsgTask, but failures are only logged.
     */
    fun run() {
        try {
            AppDatabase.open().oralChatMsgData().update(
                last
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
