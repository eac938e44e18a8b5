package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.database.AppDatabase

internal class UpdateLastMsgQuietTask(
    private val fragment: OralChatFragment,
) {
    /**
     * Same as UpdateLastMsgTask, but failures, including empty adapter data, are only logged.
     */
    fun run() {
        try {
            AppDatabase.open().oralChatMsgData().update(
                fragment.adapter.data[fragment.adapter.data.lastIndex]
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
