/*
 * Room DAO over the OralChatMsgDataJ table, whose list queries return messages oldest first by
 * `time`.
 */
package com.prisavia.master.oral_practice.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.prisavia.master.oral_practice.data.OralChatMsgData

@Dao
interface OralChatMsgDataDao {
    /**
     * With IGNORE, a row whose id already exists is skipped and -1 is returned instead of the new
     * rowId.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(data: OralChatMsgData): Long


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg data: OralChatMsgData)

    /**
     * Delete and update match rows by primary key `id`.
     */
    @Delete
    fun delete(vararg data: OralChatMsgData)

    @Query("SELECT * FROM OralChatMsgDataJ  order by time ASC")
    fun getOralChatMsgDataList(): List<OralChatMsgData>

    @Query("SELECT * FROM OralChatMsgDataJ where chatId = :chatId order by time ASC")
    fun getOralChatMsgDataById(chatId: Long): List<OralChatMsgData>

    @Update
    fun update(item: OralChatMsgData)

    @Query("DELETE FROM OralChatMsgDataJ")
    fun clear()
}
