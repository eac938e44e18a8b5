/*
 * Stores and reads chat sessions (ChatHistoryModel rows) and their messages (BaseMessageModel
 * rows) through LitePal, with the two kinds of row tied together only by a shared chatId value.
 * Each asynchronous method queues its database work on one background thread and then posts the
 * result to the main thread, so callbacks can touch UI state directly. Because that thread is
 * single, queued tasks run one at a time in submission order: a save queued before a query
 * finishes before the query reads. Each asynchronous method catches exceptions and still calls
 * back, with false, an empty list or "未知对话". SyncMethods skips the queue and runs on the caller's
 * thread.
 */
package com.zenvator.aiphotochat.helper

import android.os.Handler
import android.os.Looper
import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.ChatHistoryModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.litepal.LitePal
import timber.log.Timber

/**
 * 聊天历史数据库工具类
 * 提供统一的聊天记录存储、查询、删除功能
 * 支持聊天记录与所用模型的关联存储
 */
object HistoryManager {

    /**
     * One worker thread runs every queued task in the order it was submitted, so asynchronous
     * operations from this object never overlap each other.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Bound to the main looper: each Runnable posted here runs on the UI thread after the
     * background work that posted it has finished.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 保存聊天历史
     * @param chatId 聊天ID
     * @param chatModelEnum 使用的模型
     * @param title 聊天标题（可选）
     * @param callback 回调结果
     */
    fun saveChatHistory(
        chatId: Long,
        chatModelEnum: ChatModelEnum,
        title: String? = null,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // Returns at once. Every call creates and inserts a new row, so calling it twice with the
        // same chatId leaves two history rows for that chat.
        executor.execute {
            try {
                // The model's ordinal is stored, not its name, so reordering the ChatModelEnum
                // constants changes how rows that are already saved are read. A null title leaves
                // the model's default title untouched.
                val chatHistory = ChatHistoryModel(chatId, chatModelEnum.ordinal).apply {
                    title?.let { setTitle(it) }
                }
                
                val result = chatHistory.save()
                Timber.d("保存聊天历史记录: chatId=$chatId, 模型=${chatModelEnum.aliasName}, 结果=$result")
                // A Runnable is posted even when callback is null; the null check runs on the main
                // thread and then does nothing.
                mainHandler.post {
                    callback?.invoke(result)
                }
            } catch (e: Exception) {
                Timber.e(e, "保存聊天历史记录失败")
                mainHandler.post {
                    callback?.invoke(false)
                }
            }
        }
    }

    /**
     * 保存聊天消息（支持单条消息）
     * @param message 聊天消息模型
     * @param chatId 关联的聊天ID
     * @param callback 回调结果
     */
    fun saveMessage(
        message: BaseMessageModel,
        chatId: Long,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // The message's chatId is overwritten with the argument before saving, so any value it
        // already held is replaced.
        executor.execute {
            try {
                // 设置关联的chatId
                message.chatId = chatId
                
                // 如果消息包含用户信息，先保存用户信息
                message.userModel?.let { userModel ->
                    userModel.save()
                }
                
                // The reported result comes from this save only. The earlier userModel save is
                // persisted first so that it already exists when the message is written, but its
                // return value is ignored.
                val result = message.save()
                
                Timber.d("保存聊天消息: chatId=$chatId, 类型=${message.itemType}, 结果=$result")
                mainHandler.post {
                    callback?.invoke(result)
                }
            } catch (e: Exception) {
                Timber.e(e, "保存聊天消息失败")
                mainHandler.post {
                    callback?.invoke(false)
                }
            }
        }
    }

    /**
     * 批量保存聊天消息
     * @param messages 消息列表
     * @param chatId 关联的聊天ID
     * @param callback 回调结果
     */
    fun saveMessages(
        messages: List<BaseMessageModel>,
        chatId: Long,
        callback: ((Boolean) -> Unit)? = null
    ) {
        executor.execute {
            try {
                // A failed save clears this flag, but the loop keeps going. Messages saved before
                // a failure stay in the database, and so do those saved before an exception. An
                // empty list reports true with nothing written.
                var allSuccess = true
                
                // 批量保存消息
                messages.forEach { message ->
                    message.chatId = chatId
                    
                    message.userModel?.let { userModel ->
                        userModel.save()
                    }
                    
                    // Each user model is saved just before its own message, in list order.
                    if (!message.save()) {
                        allSuccess = false
                    }
                }
                
                Timber.d("批量保存聊天消息: chatId=$chatId, 消息数量=${messages.size}, 全部成功=$allSuccess")
                mainHandler.post {
                    callback?.invoke(allSuccess)
                }
            } catch (e: Exception) {
                Timber.e(e, "批量保存聊天消息失败")
                mainHandler.post {
                    callback?.invoke(false)
                }
            }
        }
    }

    /**
     * 配对保存用户问题和AI回答
     * @param question 用户问题消息
     * @param answer AI回答消息
     * @param chatId 关联的聊天ID
     * @param callback 回调结果
     */
    fun saveConversationPair(
        question: BaseMessageModel,
        answer: BaseMessageModel,
        chatId: Long,
        callback: ((Boolean) -> Unit)? = null
    ) {
        executor.execute {
            try {
                // 设置关联的chatId
                question.chatId = chatId
                // Both messages get the same chatId. Their user models are saved before either
                // message row.
                answer.chatId = chatId
                
                // 保存问题的用户信息
                question.userModel?.let { userModel ->
                    userModel.save()
                }
                
                // 保存回答的用户信息
                answer.userModel?.let { userModel ->
                    userModel.save()
                }
                
                // 保存消息记录
                val questionResult = question.save()
                // The answer is still saved when the question's save returns false. It is skipped
                // only if the question's save throws.
                val answerResult = answer.save()
                
                // Both saves must succeed. For example, true for the question and false for the
                // answer gives false, even though the question row remains.
                val allSuccess = questionResult && answerResult
                
                Timber.d("保存问答对: chatId=$chatId, 问题类型=${question.itemType}, 回答类型=${answer.itemType}, 结果=$allSuccess")
                mainHandler.post {
                    callback?.invoke(allSuccess)
                }
            } catch (e: Exception) {
                Timber.e(e, "保存问答对失败")
                mainHandler.post {
                    callback?.invoke(false)
                }
            }
        }
    }

    /**
     * 查询所有历史记录
     * @param order 排序方式，默认按时间降序
     * @param callback 回调结果
     */
    fun getAllChatHistory(
        order: String = "time desc",
        callback: (List<ChatHistoryModel>) -> Unit
    ) {
        executor.execute {
            try {
                // The order string goes straight into the ORDER BY clause. The default "time desc"
                // puts the newest session first. A failed query reports an empty list, which looks
                // the same as having no sessions.
                val history = LitePal.order(order).find(ChatHistoryModel::class.java)
                mainHandler.post {
                    callback(history)
                }
            } catch (e: Exception) {
                Timber.e(e, "查询历史记录失败")
                mainHandler.post {
                    callback(emptyList())
                }
            }
        }
    }

    /**
     * 根据聊天ID查询具体对话内容
     * @param chatId 聊天ID
     * @param order 排序方式，默认按时间升序
     * @param callback 回调结果
     */
    fun getMessagesByChatId(
        chatId: Long,
        order: String = "time asc",
        callback: (List<BaseMessageModel>) -> Unit
    ) {
        executor.execute {
            try {
                // The second argument true asks LitePal to load associated models eagerly, so
                // userModel is filled in on the returned messages. The default "time asc" returns
                // the chat oldest message first.
                val messages = LitePal.where("chatId = ?", chatId.toString())
                    .order(order)
                    .find(BaseMessageModel::class.java, true)
                
                Timber.d("查询会话消息: chatId=$chatId, 消息数量=${messages.size}")
                mainHandler.post {
                    callback(messages)
                }
            } catch (e: Exception) {
                Timber.e(e, "查询会话消息失败")
                mainHandler.post {
                    callback(emptyList())
                }
            }
        }
    }

    /**
     * 获取第一条发送消息（itemType = 2）
     * @param chatId 聊天ID
     * @param callback 回调结果，返回第一条发送消息的文本内容或"未知对话"
     */
    fun getFirstSendMessage(chatId: Long, callback: (String) -> Unit) {
        executor.execute {
            try {
                // Filters on itemType 2, passed as the string "2" for the placeholder, and takes
                // the earliest by time. The fallback title is used both when no such message
                // exists and when its msg is null.
                val firstSendMessage = LitePal.where("chatId = ? and itemType = ?", chatId.toString(), "2")
                    .order("time asc")
                    .findFirst(BaseMessageModel::class.java)
                
                val title = firstSendMessage?.msg ?: "未知对话"
                mainHandler.post {
                    callback(title)
                }
            } catch (e: Exception) {
                Timber.e(e, "获取第一条发送消息失败")
                mainHandler.post {
                    callback("未知对话")
                }
            }
        }
    }

    /**
     * 删除单个聊天记录
     * @param chatId 聊天ID
     * @param callback 回调结果
     */
    fun deleteChatHistory(
        chatId: Long,
        callback: ((Boolean) -> Unit)? = null
    ) {
        executor.execute {
            try {
                // 删除聊天消息
                val messageDeletedCount = LitePal.deleteAll(BaseMessageModel::class.java, "chatId = ?", chatId.toString())
                
                // 删除聊天历史记录
                val historyDeletedCount = LitePal.deleteAll(ChatHistoryModel::class.java, "chatId = ?", chatId.toString())
                
                // When duplicate history rows share a chatId, all of them are deleted, and
                // historyDeletedCount counts each one.
                Timber.d("删除聊天历史: chatId=$chatId, 删除消息数=$messageDeletedCount, 历史记录删除结果=$historyDeletedCount")
                mainHandler.post {
                    callback?.invoke(historyDeletedCount > 0)
                }
            } catch (e: Exception) {
                Timber.e(e, "删除聊天历史失败")
                mainHandler.post {
                    callback?.invoke(false)
                }
            }
        }
    }

    /**
     * 删除所有聊天记录
     * @param callback 回调结果
     */
    fun deleteAllChatHistory(
        callback: ((Boolean) -> Unit)? = null
    ) {
        executor.execute {
            try {
                // 删除所有消息
                val messageDeletedCount = LitePal.deleteAll(BaseMessageModel::class.java)
                
                // 删除所有聊天历史记录
                val historyDeletedCount = LitePal.deleteAll(ChatHistoryModel::class.java)
                
                Timber.d("删除所有聊天历史: 删除消息数=$messageDeletedCount, 删除历史记录数=$historyDeletedCount")
                mainHandler.post {
                    callback?.invoke(true)
                }
            } catch (e: Exception) {
                Timber.e(e, "删除所有聊天历史失败")
                mainHandler.post {
                    callback?.invoke(false)
                }
            }
        }
    }

    /**
     * 更新聊天历史标题
     * @param chatId 聊天ID
     * @param title 新标题
     * @param callback 回调结果
     */
    fun updateChatHistoryTitle(
        chatId: Long,
        title: String,
        callback: ((Boolean) -> Unit)? = null
    ) {
        executor.execute {
            try {
                // Only the first matching row is renamed. Because saveChatHistory inserts a new
                // row on every call, any other rows with the same chatId keep their old title.
                val chatHistory = LitePal.where("chatId = ?", chatId.toString())
                    .findFirst(ChatHistoryModel::class.java)
                
                if (chatHistory != null) {
                    chatHistory.setTitle(title)
                    // This model was loaded from the database, so LitePal's save updates that
                    // existing row rather than inserting a new one.
                    val result = chatHistory.save()
                    
                    Timber.d("更新聊天历史标题: chatId=$chatId, 新标题=$title, 结果=$result")
                    mainHandler.post {
                        callback?.invoke(result)
                    }
                } else {
                    Timber.d("更新聊天历史标题失败: 找不到chatId=${chatId}的记录")
                    mainHandler.post {
                        callback?.invoke(false)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "更新聊天历史标题失败")
                mainHandler.post {
                    callback?.invoke(false)
                }
            }
        }
    }

    /**
     * 搜索聊天记录
     * @param keyword 搜索关键词
     * @param callback 回调结果
     */
    fun searchChatHistory(
        keyword: String,
        callback: (List<ChatHistoryModel>) -> Unit
    ) {
        executor.execute {
            try {
                // 先搜索消息内容
                val messages = LitePal.where("msg like ?", "%$keyword%")
                    .find(BaseMessageModel::class.java)
                
                // 获取包含关键词的聊天ID
                val chatIds = messages.map { it.chatId }.distinct()
                
                // When nothing matches, an empty list is returned without running the second
                // query.
                if (chatIds.isNotEmpty()) {
                    // 查询对应的聊天历史记录
                    val whereClause = StringBuilder("chatId in (")
                    chatIds.forEachIndexed { index, id ->
                        whereClause.append(id)
                        if (index < chatIds.size - 1) {
                            whereClause.append(",")
                        }
                    }
                    whereClause.append(")")
                    
                    // Sessions come back newest first. A chat whose messages match but which has
                    // no history row does not appear in the results.
                    val history = LitePal.where(whereClause.toString())
                        .order("time desc")
                        .find(ChatHistoryModel::class.java)
                    
                    Timber.d("搜索聊天历史: 关键词=$keyword, 匹配消息数=${messages.size}, 匹配会话数=${history.size}")
                    mainHandler.post {
                        callback(history)
                    }
                } else {
                    mainHandler.post {
                        callback(emptyList())
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "搜索聊天历史失败")
                mainHandler.post {
                    callback(emptyList())
                }
            }
        }
    }

    /**
     * 检查聊天历史是否存在
     * @param chatId 聊天ID
     * @param callback 回调结果
     */
    fun chatHistoryExists(
        chatId: Long,
        callback: (Boolean) -> Unit
    ) {
        executor.execute {
            try {
                val chatHistory = LitePal.where("chatId = ?", chatId.toString())
                    .findFirst(ChatHistoryModel::class.java)
                
                // True when at least one history row has this chatId, whatever its title or model.
                val exists = chatHistory != null
                Timber.d("检查聊天历史是否存在: chatId=$chatId, 结果=$exists")
                mainHandler.post {
                    callback(exists)
                }
            } catch (e: Exception) {
                Timber.e(e, "检查聊天历史是否存在失败")
                mainHandler.post {
                    callback(false)
                }
            }
        }
    }

    /**
     * 获取同步方法集合（阻塞调用）
     * @return 同步方法集合
     */
    fun sync(): SyncMethods {
        // Each call returns a new, stateless instance, so keeping one or creating one per call
        // behaves the same.
        return SyncMethods()
    }

    /**
     * 同步方法集合类
     * 提供阻塞式调用，适用于需要同步等待结果的场景
     */
    class SyncMethods {
        
        /**
         * Runs on the calling thread, outside the queue, so it can overlap with queued
         * asynchronous tasks. Calling it from the main thread blocks the UI until the query
         * finishes. A failure returns an empty list.
         */
        fun getAllChatHistory(order: String = "time desc"): List<ChatHistoryModel> {
            return try {
                LitePal.order(order).find(ChatHistoryModel::class.java)
            } catch (e: Exception) {
                Timber.e(e, "同步获取所有聊天历史失败")
                emptyList()
            }
        }

        /**
         * Uses the same eager query as the asynchronous version, but blocks and returns the list
         * directly instead of posting it.
         */
        fun getMessagesByChatId(chatId: Long, order: String = "time asc"): List<BaseMessageModel> {
            return try {
                LitePal.where("chatId = ?", chatId.toString())
                    .order(order)
                    .find(BaseMessageModel::class.java, true)
            } catch (e: Exception) {
                Timber.e(e, "同步获取会话消息失败")
                emptyList()
            }
        }

        /**
         * Like the asynchronous save, this inserts a new row on each call and stores the enum
         * ordinal. It returns LitePal's result, or false if an exception is thrown.
         */
        fun saveChatHistory(
            chatId: Long,
            chatModelEnum: ChatModelEnum,
            title: String? = null
        ): Boolean {
            return try {
                val chatHistory = ChatHistoryModel(chatId, chatModelEnum.ordinal).apply {
                    title?.let { setTitle(it) }
                }
                chatHistory.save()
            } catch (e: Exception) {
                Timber.e(e, "同步保存聊天历史失败")
                false
            }
        }
    }
}
