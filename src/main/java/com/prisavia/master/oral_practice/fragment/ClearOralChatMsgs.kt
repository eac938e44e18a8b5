/*
 * Calls clear on the oral chat message DAO of the app database.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.database.AppDatabase

internal fun clearOralChatMsgs() {
    AppDatabase.open()
        .oralChatMsgData()
        .clear()
}
