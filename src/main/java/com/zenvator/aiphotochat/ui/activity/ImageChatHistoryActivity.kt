/*
 * Shows the stored image-chat history as a list and lets the user clear all of it, delete single
 * entries, or reopen one in CompletionsImageActivity. Entries come from ImageChatHistoryHelper.
 * loadHistoryData reloads the whole list and switches between the empty view and the RecyclerView.
 * The inner adapter binds each row and sends its delete and item clicks back to the activity's
 * methods. Those methods confirm through a dialog before calling the helper, then update the
 * adapter and the empty view.
 */
package com.zenvator.aiphotochat.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityImageChatHistoryBinding
import com.zenvator.aiphotochat.helper.ImageChatHistoryHelper
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.model.ImageChatHistoryModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class ImageChatHistoryActivity : AppBaseActivity<ActivityImageChatHistoryBinding>() {
    
    /**
     * Created on first use in initActivity. It is an inner class so that each row can use the
     * activity's timeFormat, resources and handlers.
     */
    private val adapter by lazy { ImageChatHistoryAdapter() }
    private val layoutManager by lazy { LinearLayoutManager(this) }
    /**
     * One formatter is shared by every row's binding. It renders the record's millisecond time as
     * year-month-day hour:minute in the device locale.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    
    override fun initActivity(savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = this@ImageChatHistoryActivity.layoutManager
            adapter = this@ImageChatHistoryActivity.adapter
        }
        
        // 返回按钮
        binding.back.setOnClickListener {
            finish()
        }
        
        // 清空按钮
        binding.clear.setOnClickListener {
            showClearConfirmDialog()
        }
        
        // 加载历史数据
        loadHistoryData()
    }
    
    /**
     * 加载历史数据
     */
    private fun loadHistoryData() {
        val historyList = ImageChatHistoryHelper.getAllImageChatHistory()
        
        // The empty view and the list are never shown together. An empty result shows emptyView
        // and hides the list; otherwise the adapter's data is replaced as a whole.
        if (historyList.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            adapter.setList(historyList)
        }
    }
    
    /**
     * 显示清空确认对话框
     */
    private fun showClearConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle("清空历史记录")
            .setMessage("确定要清空所有图文聊天历史记录吗？此操作不可恢复。")
            .setPositiveButton("确定") { _, _ ->
                val success = ImageChatHistoryHelper.clearAllImageChatHistory()
                if (success) {
                    ToastUtils.show("已清空所有历史记录")
                    loadHistoryData()
                } else {
                    ToastUtils.show("清空失败，请重试")
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    /**
     * 删除单条历史记录
     */
    private fun deleteHistoryItem(position: Int) {
        // The item is read when the dialog opens, so the confirmed delete targets the record the
        // user tapped. The same position is then used to remove the row.
        val item = adapter.getItem(position)
        AlertDialog.Builder(this)
            .setTitle("删除历史记录")
            .setMessage("确定要删除这条历史记录吗？")
            .setPositiveButton("确定") { _, _ ->
                val success = ImageChatHistoryHelper.deleteImageChatHistory(item.id)
                if (success) {
                    adapter.removeAt(position)
                    // 检查列表是否为空
                    if (adapter.data.isEmpty()) {
                        binding.emptyView.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                    }
                    ToastUtils.show("已删除")
                } else {
                    ToastUtils.show("删除失败，请重试")
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    /**
     * 打开聊天页面查看历史记录
     */
    private fun openChatWithHistory(item: ImageChatHistoryModel) {
        // 直接跳转到图文聊天页面，传递历史记录信息
        try {
            // 从历史记录恢复图片信息
            val imageModel = CompletionsImageUploadModel().apply {
                // The image model is rebuilt from the saved record's remote url, local path, width
                // and height, so the chat page can show the same picture.
                url = item.imageUrl
                imagePath = item.localImagePath
                imageWidth = item.imageWidth
                imageHeight = item.imageHeight
            }
            
            // 启动图文聊天页面，传递历史记录的消息和图片信息
            CompletionsImageActivity.start(
                this, 
                msg = item.message,
                prompt = item.message,
                imagePath = item.localImagePath,
                model = imageModel
            )
        } catch (e: Exception) {
            // Any failure while building the model or starting the page is logged and shown as a
            // toast, and the history screen stays open.
            Timber.e(e, "打开聊天记录失败")
            ToastUtils.show("打开聊天记录失败")
        }
    }
    
    /**
     * 历史记录列表适配器
     */
    inner class ImageChatHistoryAdapter : BaseQuickAdapter<ImageChatHistoryModel, BaseViewHolder>(R.layout.item_image_chat_history) {
        
        override fun convert(holder: BaseViewHolder, item: ImageChatHistoryModel) {
            // 设置对话标题
            holder.setText(R.id.title, item.title ?: "未命名对话")
            
            // 设置用户消息
            holder.setText(R.id.message, item.message)
            
            // 设置时间
            val timeStr = timeFormat.format(Date(item.time))
            holder.setText(R.id.time, timeStr)
            
            // 加载图片
            val imageUrl = item.imageUrl
            holder.getView<View>(R.id.image).apply {
                // 使用Glide加载图片
                Glide.with(this@ImageChatHistoryAdapter.context)
                    .load(imageUrl)
                    .transform(MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(this@ImageChatHistoryActivity.resources.getDimension(R.dimen.dp_4).toInt())
                    ))
                    .placeholder(R.drawable.ic_logo)
                    .error(R.drawable.ic_logo)
                    .into(holder.getView<ImageView>(R.id.image))
            }
            
            // 删除按钮点击事件
            holder.getView<View>(R.id.delete).setOnClickListener {
                // The position is read at click time rather than bind time because earlier
                // removals shift rows. NO_POSITION means the row is already leaving the list, so
                // the click is ignored.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    deleteHistoryItem(position)
                }
            }
            
            // 条目点击事件
            holder.itemView.setOnClickListener {
                // The listener is replaced on every bind, so it opens the record currently shown
                // in this row.
                openChatWithHistory(item)
            }
        }
    }
    
    companion object {
        /**
         * 启动历史记录页面
         */
        fun start(context: android.content.Context) {
            // Opens the screen with no extras, because the list is loaded from the helper in
            // initActivity.
            val intent = android.content.Intent(context, ImageChatHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }
}
