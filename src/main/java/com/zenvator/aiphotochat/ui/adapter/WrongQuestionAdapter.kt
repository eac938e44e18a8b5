/*
 * Shows a fixed list of wrong-question items as RecyclerView rows, each with a Glide-loaded photo,
 * a category label, three importance stars and a wrapping row of tag chips. onCreateViewHolder
 * inflates a row, and its ViewHolder looks up the child views once. onBindViewHolder passes the
 * item at that position to bind, which rewrites every part of the recycled row. Row taps report
 * only the position to the listener, and callers fetch the item with getItem.
 */
package com.zenvator.aiphotochat.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.model.WrongQuestionItem

/**
 * 错题本 RecyclerView 适配器
 */
class WrongQuestionAdapter(
    private val context: Context,
    private val items: List<WrongQuestionItem>
) : RecyclerView.Adapter<WrongQuestionAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Stays null until setOnItemClickListener is called, so taps before then are ignored.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    fun getItem(position: Int): WrongQuestionItem {
        return items[position]
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivQuestion: ImageView = itemView.findViewById(R.id.iv_question)!!
        private val tvCategory: TextView = itemView.findViewById(R.id.tv_category)!!
        private val flTags: FlexboxLayout = itemView.findViewById(R.id.fl_tags)!!
        private val stars: List<ImageView> = listOf(
            itemView.findViewById<ImageView>(R.id.star1)!!,
            itemView.findViewById<ImageView>(R.id.star2)!!,
            itemView.findViewById<ImageView>(R.id.star3)!!
        )

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while a row is being removed or the data changed
                // without a new layout, so the listener never receives -1.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener?.onItemClick(position)
                }
            }
        }

        fun bind(item: WrongQuestionItem) {
            // 加载图片
            Glide.with(context)
                .load(item.photoPath)
                .centerCrop()
                .into(ivQuestion)

            // 设置分类
            tvCategory.text = item.category

            // 设置重要度星星
            for (i in 0 until stars.size) {
                // Star indices 0..2 are compared with importance, so importance 2 colours star1
                // and star2 orange and star3 grey; above 3 fills all three, and 0 or less leaves
                // all grey.
                if (i < item.importance) {
                    stars[i].setColorFilter(Color.parseColor("#FF8C41"))
                } else {
                    stars[i].setColorFilter(Color.parseColor("#C4C4C4"))
                }
            }

            // 设置标签
            flTags.removeAllViews()
            // The tags were cleared above because holders are recycled. Each chip is inflated with
            // attachToRoot false so that addView attaches it exactly once.
            for (tag in item.tags) {
                val tagView = LayoutInflater.from(context)
                    .inflate(R.layout.item_wrong_question_tag, flTags, false)
                tagView.findViewById<TextView>(R.id.tv_tag)!!.text = tag
                flTags.addView(tagView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wrong_question, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
