package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.data.OralChatMsgData
import com.prisavia.master.oral_practice.database.AppDatabase

internal class UpdateLastMsgTask(
    private val last: OralChatMsgData,
) {
    /**
     * Throws on a database error; nothing here catches it. The row is taken on the main thread.
     */
    fun run() {
        AppDatabase.open().oralChatMsgData().update(
            last
        )
    }
}
