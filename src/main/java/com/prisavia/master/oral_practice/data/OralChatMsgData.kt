/*
 * Room entity for one chat message, indexed by `chatId` for per-chat lookups. A null `id` lets
 * Room generate it on insert. The @Ignore flags aren't stored and read back as false.
 */
package com.prisavia.master.oral_practice.data

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "OralChatMsgDataJ",
    indices = [Index(value = ["chatId"], unique = false)]
)
data class OralChatMsgData(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var chatId: Int,
    var type: Int,
    var content: String,
    var translators: String,
    var jiuZhengContent: String,
    var time: Long = System.currentTimeMillis(),
    @Ignore var isLoad: Boolean = false,
    @Ignore var isPlayIng: Boolean = false
){
    /**
     * Omits `id`, leaving it null so the database assigns one.
     */
    constructor(chatId: Int, type: Int, content: String, translators: String,jiuZhengContent: String, time: Long = System.currentTimeMillis())
            : this(null, chatId, type, content, translators,jiuZhengContent, time)
}
