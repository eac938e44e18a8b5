package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.database.AppDatabase

internal class UpdateLastMsgTask(
    private val fragment: OralChatFragment,
) {
    /**
     * Throws on empty adapter data or a database error; nothing here catches it.
     */
    fun run() {
        AppDatabase.open().oralChatMsgData().update(
            fragment.adapter.data[fragment.adapter.data.lastIndex]
        )
    }
}
