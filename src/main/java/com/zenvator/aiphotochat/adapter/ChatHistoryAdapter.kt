/*
 * Lists saved chats, with each row showing a title, a preview of the first sent message, the chat
 * model's alias and a relative time label. The adapter keeps one mutable list, which changes only
 * through setData, addData and the remove methods, and each of these calls the matching notify
 * method. Row taps and delete-icon taps go to two optional listeners set from outside.
 */
package com.zenvator.aiphotochat.adapter

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.model.ChatHistoryModel

import java.util.Date

class ChatHistoryAdapter(
    private val context: Context,
    private var dataList: MutableList<ChatHistoryModel> = mutableListOf()
) : RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder>() {

    // item 点击事件
    interface OnItemClickListener {
        fun onItemClick(item: ChatHistoryModel, position: Int)
    }
    private var onItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    // 替换全部数据
    fun setData(newData: List<ChatHistoryModel>) {
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    // 添加单个项
    fun addData(data: ChatHistoryModel) {
        dataList.add(data)
        notifyItemInserted(dataList.size - 1)
    }

    // 移除单个项
    fun removeData(position: Int) {
        // Positions outside the list are ignored, so a stale index does nothing.
        if (position in 0..(dataList.size-1)) {
            dataList.removeAt(position)
            notifyItemRemoved(position)
            // Rows after the removed one are rebound because their click listeners hold the
            // position from their last bind; removing index 1 from five items rebinds the three
            // rows now at indices 1 to 3.
            notifyItemRangeChanged(position, dataList.size - position)
        }
    }

    // 移除单个项
    fun removeDataByChatId(chatId: Long) {
        // Only the first row with this chatId is removed; an id that is not found leaves the list
        // unchanged.
        val position = dataList.indexOfFirst { it.chatId == chatId }
        if (position != -1) {
            removeData(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_chat_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = dataList[position]
        
        // 设置标题，如果为空则使用首条消息
        val title = if (!item.title.isNullOrEmpty()) {
            item.title
        } else {
            item.firstSend ?: "新对话"
        }
        holder.tvTitle.text = title
        
        // 设置预览文本
        holder.tvPreview.text = item.firstSend ?: "暂无内容"
        
        // 设置模型名称
        val modelName = ChatModelEnum.findByOrdinal(item.chatModel).aliasName
        holder.tvModel.text = modelName
        
        // 设置时间
        holder.tvTime.text = formatTime(item.time)

        // item点击事件
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(item, position)
        }

        // 删除点击事件
        holder.ivDelete.setOnClickListener {
            onDeleteClickListener?.onDeleteClick(item, position)
        }
    }

    override fun getItemCount(): Int = dataList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_chat_title)!!
        val tvPreview: TextView = itemView.findViewById(R.id.tv_chat_preview)!!
        val tvModel: TextView = itemView.findViewById(R.id.tv_chat_model)!!
        val tvTime: TextView = itemView.findViewById(R.id.tv_chat_time)!!
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)!!
    }
    
    /**
     * 格式化聊天时间
     * @param timestamp Unix时间戳（毫秒）
     * @return 格式化后的时间字符串，如：今天 14:30、昨天 09:15、03-15 10:20 等
     */
    private fun formatTime(timestamp: Long): String {
        // 如果是今天，显示"今天 HH:mm"
        if (DateUtils.isToday(timestamp)) {
            return "今天 ${DateFormat.format("HH:mm", Date(timestamp))}"
        }
        
        // 如果是昨天，显示"昨天 HH:mm"
        if (isYesterday(timestamp)) {
            return "昨天 ${DateFormat.format("HH:mm", Date(timestamp))}"
        }
        
        // 其他时间显示为"MM-dd HH:mm"
        return DateFormat.format("MM-dd HH:mm", Date(timestamp)).toString()
    }
    
    /**
     * 判断是否是昨天
     * @param timestamp Unix时间戳（毫秒）
     * @return 如果是昨天返回true，否则返回false
     */
    private fun isYesterday(timestamp: Long): Boolean {
        // 往后推一天若落在今天，则为昨天
        return DateUtils.isToday(timestamp + DateUtils.DAY_IN_MILLIS)
    }

    // 添加删除点击监听器接口
    interface OnDeleteClickListener {
        fun onDeleteClick(item: ChatHistoryModel, position: Int)
    }
    
    // 添加删除点击监听器变量
    private var onDeleteClickListener: OnDeleteClickListener? = null
    
    // 设置删除点击监听器
    fun setOnDeleteClickListener(listener: OnDeleteClickListener) {
        this.onDeleteClickListener = listener
    }
}
