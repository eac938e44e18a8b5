/*
 * Room keeps a single shared instance in the companion. createOrOpenDatabaseFromInit builds that
 * instance once from the application context, and open only hands it back, so the init call has to
 * run before any open call.
 */
package com.prisavia.master.oral_practice.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.prisavia.master.oral_practice.dao.OralChatMsgDataDao
import com.prisavia.master.oral_practice.data.OralChatMsgData

/**
 * 口语练习的本地数据库，只存聊天记录。
 * 调用方都在 IO 线程里读写，所以不允许主线程查询。
 */
@Database(entities = [OralChatMsgData::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun oralChatMsgData(): OralChatMsgDataDao

    companion object {
        private const val DB_NAME = "oral_practice.db"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * 在 Application 初始化时调用，建立（或打开已有的）数据库
         */
        fun createOrOpenDatabaseFromInit(context: Context): AppDatabase {
            // Double-checked locking: the volatile read skips the lock once the database is built,
            // and the second check inside stops two racing threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    DB_NAME
                ).build().also { instance = it }
            }
        }

        /**
         * 取得已初始化的数据库，必须先调用 createOrOpenDatabaseFromInit
         */
        fun open(): AppDatabase {
            return instance ?: throw IllegalStateException("AppDatabase 未初始化")
        }
    }
}
