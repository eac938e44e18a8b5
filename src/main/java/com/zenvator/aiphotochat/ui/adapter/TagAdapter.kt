/*
 * Shows tag chips followed by one trailing "add" row. It tracks which tags are selected and lets
 * non-default tags enter an edit state, by long-press, that reveals a delete button. Selection is
 * kept by tag text in selectedTags, and taps are also reported to a hosting
 * WrongQuestionInputActivity. Custom tags that are added or removed are mirrored to TagsManager.
 * At most one row is in edit state, held in currentEditingPosition; it is cleared when a tag is
 * removed or the add row is tapped.
 */
package com.zenvator.aiphotochat.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.ui.activity.WrongQuestionInputActivity
import com.zenvator.aiphotochat.utils.TagsManager

/**
 * tags is changed in place by addTag and removeTag, so the caller's list sees those changes.
 * defaultTags is used only for membership checks and for its size.
 */
class TagAdapter(
    private val tags: MutableList<String>,
    private val defaultTags: List<String>,
    private val onAddTagClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The single row whose delete button is shown, or NO_POSITION when no row is in edit state.
     */
    private var currentEditingPosition = RecyclerView.NO_POSITION

    // 添加一个用于存储已选中标签的集合
    private val selectedTags = mutableSetOf<String>()
    
    // 获取所有已选中的标签
    fun getSelectedTags(): List<String> {
        // Returns a snapshot copy. mutableSetOf keeps insertion order, so tags come back in the
        // order they were selected.
        return selectedTags.toList()
    }
    
    // 设置标签的选中状态
    fun setTagSelected(position: Int, isSelected: Boolean) {
        // Positions outside the tag range are ignored, including the add row's position.
        if (position >= 0 && position < tags.size) {
            val tag = tags[position]
            if (isSelected && !selectedTags.contains(tag)) {
                selectedTags.add(tag)
            } else if (!isSelected && selectedTags.contains(tag)) {
                selectedTags.remove(tag)
            }
            // Rebinds the row so its background and text color follow the new state.
            notifyItemChanged(position)
        }
    }

    companion object {
        /**
         * View type for tag chips; every position below tags.size gets it.
         */
        private const val VIEW_TYPE_TAG = 0
        /**
         * View type for the single trailing add row.
         */
        private const val VIEW_TYPE_ADD = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_TAG) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false)
            TagViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_tag, parent, false)
            AddTagViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TagViewHolder -> {
                // Only positions below tags.size reach this branch, so the index is in range.
                val tag = tags[position]
                holder.bind(tag, position == currentEditingPosition, selectedTags.contains(tag))
            }
            is AddTagViewHolder -> holder.bind()
        }
    }

    /**
     * With 3 tags the count is 4, and position 3 is the add row.
     */
    override fun getItemCount(): Int = tags.size + 1 // 额外的 +1 用于添加标签按钮

    override fun getItemViewType(position: Int): Int {
        return if (position < tags.size) VIEW_TYPE_TAG else VIEW_TYPE_ADD
    }

    /**
     * Duplicate tags are ignored. A new tag goes at the end, just before the add row: a list
     * growing from 3 to 4 tags inserts at position 3.
     */
    fun addTag(tag: String) {
        if (!tags.contains(tag)) {
            tags.add(tag)
            notifyItemInserted(tags.size - 1)
            // 如果不是默认标签，则添加到自定义标签列表
            if (!defaultTags.contains(tag)) {
                TagsManager.addCustomTag(tag)
            }
        }
    }

    fun removeTag(position: Int) {
        if (position in 0 until tags.size) {
            val tag = tags[position]
            // Removes from the list before notifying, so the adapter's count already matches when
            // RecyclerView asks.
            tags.removeAt(position)
            notifyItemRemoved(position)
            // Positions after the removed row shift down by one, so any saved edit position is
            // cleared rather than left pointing at a different tag.
            currentEditingPosition = RecyclerView.NO_POSITION

            // 如果已选中，也从选中列表中移除
            selectedTags.remove(tag)

            // 如果不是默认标签，则从自定义标签列表中移除
            if (!defaultTags.contains(tag)) {
                TagsManager.removeCustomTag(tag)
            }
        }
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTag: TextView = itemView.findViewById(R.id.tv_tag)!!
        private val ivDeleteTag: ImageView = itemView.findViewById(R.id.iv_delete_tag)!!
        private val context: Context = itemView.context

        init {
            // 设置点击事件 - 切换标签选中状态
            itemView.setOnClickListener {
                // A tap toggles selection by tag text, reports it to a hosting
                // WrongQuestionInputActivity, then rebinds this row.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val tag = tags[pos]
                    
                    // 切换选中状态
                    if (selectedTags.contains(tag)) {
                        selectedTags.remove(tag)
                    } else {
                        selectedTags.add(tag)
                    }
                    
                    // 通知活动标签选中状态已更改
                    if (context is WrongQuestionInputActivity) {
                        (context as WrongQuestionInputActivity).toggleTagSelection(tag)
                    }
                    
                    notifyItemChanged(pos)
                }
            }

            // 设置长按事件 - 进入编辑模式
            itemView.setOnLongClickListener {
                val pos = adapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnLongClickListener false

                // Default tags never enter edit state. Returning false leaves the long-press
                // unconsumed.
                if (isDefaultTag(pos)) {
                    // 默认标签不允许删除
                    return@setOnLongClickListener false
                }

                // Closes the edit state on any other row first, so only one delete button is
                // visible at a time.
                if (currentEditingPosition != RecyclerView.NO_POSITION && currentEditingPosition != pos) {
                    val lastPosition = currentEditingPosition
                    currentEditingPosition = RecyclerView.NO_POSITION
                    notifyItemChanged(lastPosition)
                }

                // A long-press on the row already in edit state leaves edit state.
                currentEditingPosition = if (currentEditingPosition == pos) RecyclerView.NO_POSITION else pos
                notifyItemChanged(pos)
                // Consuming the long-press stops a click from firing as well, so selection is not
                // toggled.
                true
            }

            // 设置删除按钮点击事件
            ivDeleteTag.setOnClickListener {
                val pos = adapterPosition
                // For a selected tag, the activity gets the same toggle call a deselecting tap
                // makes, before the tag is removed from the adapter.
                if (pos != RecyclerView.NO_POSITION && !isDefaultTag(pos)) {
                    if (selectedTags.contains(tags[pos]) && context is WrongQuestionInputActivity) (context as WrongQuestionInputActivity).toggleTagSelection(tags[pos])
                    removeTag(pos)
                }
            }
        }

        fun bind(tag: String, isEditing: Boolean, isSelected: Boolean) {
            tvTag.text = tag
            
            // 根据选中状态设置不同的背景
            if (isSelected) {
                tvTag.setBackgroundResource(R.drawable.bg_tag_selected)
                tvTag.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            } else {
                tvTag.setBackgroundResource(R.drawable.bg_tag)
                tvTag.setTextColor(ContextCompat.getColor(context, android.R.color.black))
            }
            
            // The delete button shows only for a non-default tag that is in edit state.
            ivDeleteTag.visibility = if (!isDefaultTag(adapterPosition) && isEditing) View.VISIBLE else View.GONE
        }
    }

    inner class AddTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Tapping the add row first ends any edit state, then hands control to the
                // caller's callback.
                if (currentEditingPosition != RecyclerView.NO_POSITION) {
                    val lastPosition = currentEditingPosition
                    currentEditingPosition = RecyclerView.NO_POSITION
                    notifyItemChanged(lastPosition)
                }
                onAddTagClick()
            }
        }

        fun bind() {
        }
    }

    private fun isDefaultTag(position: Int): Boolean {
        // Default status depends on position: the first defaultTags.size entries of tags count as
        // defaults, so tags must hold the defaults at the front.
        return position < defaultTags.size
    }
}
