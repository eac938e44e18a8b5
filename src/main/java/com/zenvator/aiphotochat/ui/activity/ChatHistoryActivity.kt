/*
 * Shows the stored chat sessions in a list and lets the user filter them by keyword, delete one or
 * all, open one, or start a new chat. initActivity binds the views, attaches the listeners and
 * then loads the list. Each load goes through a HistoryManager callback, which hands the list to
 * updateHistoryList and then fetches a first-message preview for every entry. List and visibility
 * updates are wrapped in runOnUiThread because these callbacks may arrive off the main thread.
 * Opening a session loads its messages, starts the chat page and hands the messages over as a
 * sticky EventBus event before closing this page.
 */
package com.zenvator.aiphotochat.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.adapter.ChatHistoryAdapter
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityChatHistoryBinding
import com.zenvator.aiphotochat.event.LoadChatMessageEvent
import com.zenvator.aiphotochat.helper.HistoryManager
import com.zenvator.aiphotochat.model.ChatHistoryModel
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ChatHistoryActivity : AppBaseActivity<ActivityChatHistoryBinding>() {
    
    // 使用 lateinit 方式生成 adapter
    lateinit var adapter: ChatHistoryAdapter
    
    // 视图引用
    private lateinit var recyclerView: RecyclerView
    /**
     * All of these views are assigned in initViews, which initActivity runs first; using any of
     * them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var emptyView: LinearLayout
    private lateinit var backButton: ImageView
    private lateinit var clearAllButton: ImageView
    private lateinit var searchEditText: EditText
    private lateinit var fabNewChat: FloatingActionButton
    
    // 单线程执行器，页面销毁时关闭
    private val executor = Executors.newSingleThreadExecutor()
    
    companion object {
        // Launches with no extras, so the page always opens on the full, unfiltered history list.
        fun start(context: Context) {
            val intent = Intent(context, ChatHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }
    
    /**
     * Order matters: initViews must assign the views and the adapter before setupListeners
     * attaches to them and before the load callback fills the adapter.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        initViews()
        setupListeners()
        loadChatHistories()
    }
    
    private fun initViews() {
        // 初始化UI组件引用
        recyclerView = findViewById(R.id.recycler_view)
        emptyView = findViewById(R.id.empty_view)
        backButton = findViewById(R.id.iv_back)
        clearAllButton = findViewById(R.id.iv_clear_all)
        searchEditText = findViewById(R.id.et_search)
        fabNewChat = findViewById(R.id.fab_new_chat)
        
        // 设置RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        
        // 初始化adapter
        adapter = ChatHistoryAdapter(this)
        recyclerView.adapter = adapter
        
        // 设置item点击事件
        adapter.setOnItemClickListener(object : ChatHistoryAdapter.OnItemClickListener {
            override fun onItemClick(item: ChatHistoryModel, position: Int) {
                // 打开聊天会话
                openChatSession(item)
            }
        })
        
        adapter.setOnDeleteClickListener(object : ChatHistoryAdapter.OnDeleteClickListener {
            // The tapped position is passed on so that this row can be removed from the adapter
            // once the delete succeeds.
            override fun onDeleteClick(item: ChatHistoryModel, position: Int) {
                // 显示删除确认对话框
                showDeleteConfirmDialog(item, position)
            }
        })
    }
    
    private fun setupListeners() {
        // 返回按钮
        backButton.setOnClickListener {
            finish()
        }
        
        // 清空按钮
        clearAllButton.setOnClickListener {
            showClearAllConfirmDialog()
        }
        
        // 搜索框文本变化监听
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            // Runs after every edit; trimming makes whitespace-only input count as empty, so "  "
            // reloads the full list while " cat " searches for "cat".
            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()?.trim() ?: ""
                if (keyword.isEmpty()) {
                    loadChatHistories()
                } else {
                    searchChatHistories(keyword)
                }
            }
        })
        
        // 新建对话按钮
        fabNewChat.setOnClickListener {
            startNewChat()
        }
    }
    
    /**
     * The callback shows the list first, then starts one preview query per entry; previews arrive
     * later, and each one refreshes the adapter.
     */
    private fun loadChatHistories() {
        // 获取所有聊天记录，然后异步加载每条聊天的预览文本
        HistoryManager.getAllChatHistory { histories ->
            updateHistoryList(histories)
            
            // 为每条聊天记录获取第一条消息作为预览
            for (history in histories) {
                loadChatPreview(history)
            }
        }
    }
    
    private fun loadChatPreview(history: ChatHistoryModel) {
        // Sets firstSend on the model in place, then refreshes the whole adapter rather than one
        // row, since no row position is tracked here.
        HistoryManager.getFirstSendMessage(history.chatId) { firstMessage ->
            // 更新预览文本
            history.firstSend = firstMessage
            
            // 在主线程更新UI
            runOnUiThread {
                adapter.notifyDataSetChanged()
            }
        }
    }
    
    /**
     * Same flow as loadChatHistories, but uses the keyword search; the keyword arrives here
     * already trimmed and non-empty.
     */
    private fun searchChatHistories(keyword: String) {
        // 搜索包含关键词的聊天记录，然后异步加载每条聊天的预览文本
        HistoryManager.searchChatHistory(keyword) { histories ->
            updateHistoryList(histories)
            
            // 为每条聊天记录获取第一条消息作为预览
            for (history in histories) {
                loadChatPreview(history)
            }
        }
    }
    
    private fun updateHistoryList(histories: List<ChatHistoryModel>) {
        runOnUiThread {
            // On an empty result the adapter keeps its previous data and only the empty view is
            // shown; on a non-empty result the adapter's data is replaced.
            if (histories.isEmpty()) {
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                adapter.setData(histories)
            }
        }
    }
    
    /**
     * The cancel button has no listener, so cancelling only closes the dialog; only the confirm
     * action calls deleteChatHistory.
     */
    private fun showDeleteConfirmDialog(item: ChatHistoryModel, position: Int) {
        // 使用XPopup显示删除确认对话框
        XPopup.Builder(this)
            .asConfirm("删除确认", "确定要删除这条聊天记录吗？此操作不可恢复。",
                "取消", "删除",
                { 
                    deleteChatHistory(item, position)
                }, null, false)
            .show()
    }
    
    /**
     * position is the row index captured when delete was tapped; on success that row is removed,
     * and itemCount is checked afterwards so removing the last row switches to the empty view.
     */
    private fun deleteChatHistory(item: ChatHistoryModel, position: Int) {
        // 删除该聊天记录
        HistoryManager.deleteChatHistory(item.chatId) { success ->
            if (success) {
                runOnUiThread {
                    // 从Adapter中移除该项
                    adapter.removeData(position)
                    ToastUtils.show("删除成功")
                    
                    if (adapter.itemCount == 0) {
                        recyclerView.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                    }
                }
            } else {
                ToastUtils.show("删除失败，请重试")
            }
        }
    }
    
    /**
     * Uses a standard AlertDialog, unlike the XPopup delete prompt; only the positive button
     * starts clearing.
     */
    private fun showClearAllConfirmDialog() {
        // 使用AlertDialog显示清空确认对话框
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("清空所有记录")
            .setMessage("确定要清空所有聊天记录吗？此操作不可恢复。")
            .setPositiveButton("清空") { _, _ ->
                clearAllChatHistories()
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    /**
     * On success the adapter is reset to an empty list and the empty view is shown; on failure the
     * list stays as it was and only a toast appears.
     */
    private fun clearAllChatHistories() {
        HistoryManager.deleteAllChatHistory { success ->
            runOnUiThread {
                if (success) {
                    adapter.setData(listOf())
                    recyclerView.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                    ToastUtils.show("已清空所有聊天记录")
                } else {
                    ToastUtils.show("清空失败，请重试")
                }
            }
        }
    }
    
    /**
     * The session must have at least one message; an empty result shows a toast and leaves this
     * page open.
     */
    private fun openChatSession(chatHistory: ChatHistoryModel) {
        // 加载该会话的消息记录
        HistoryManager.getMessagesByChatId(chatHistory.chatId) { messages ->
            Timber.d("加载会话消息: chatId=${chatHistory.chatId}, 消息数量=${messages.size}")
            
            if (messages.isNotEmpty()) {
                // 打开聊天页面
                ChatActivityV4Kt.start(this)
                
                // 延迟500毫秒后通过EventBus发送事件
                val handler = Handler(Looper.getMainLooper())
                // The event is posted after the chat page has been started. It is sticky, so a page
                // that registers after the delay still receives it. finish() waits until after the
                // post, and the Handler runs both on the main thread whatever thread the callback
                // used.
                handler.postDelayed({
                    // toMutableList gives the event its own list, so the receiver can add to it
                    // without changing the list HistoryManager returned.
                    EventBus.getDefault().postSticky(LoadChatMessageEvent(chatHistory, messages.toMutableList()))
                    Timber.d("已发送LoadChatMessageEvent事件")
                    
                    // 关闭当前页面
                    finish()
                }, 500)
            } else {
                // 如果没有找到消息，显示错误提示
                ToastUtils.show("无法加载该会话，请重试")
            }
        }
    }
    
    /**
     * Opens the chat page without posting any event, so it starts with no loaded history, then
     * closes this page at once.
     */
    private fun startNewChat() {
        // 跳转到聊天页面创建新的聊天会话
        ChatActivityV4Kt.start(this)
        finish()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // 关闭线程池
        executor.shutdown()
    }
}
