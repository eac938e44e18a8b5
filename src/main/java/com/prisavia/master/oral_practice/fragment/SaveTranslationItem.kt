/*
 * Writes the adapter item at position back through the DAO's update.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.database.AppDatabase

internal fun OralChatFragment.saveTranslationItem(position: Int) {
    AppDatabase.open()
        .oralChatMsgData()
        .update(adapter.data[position])
}
