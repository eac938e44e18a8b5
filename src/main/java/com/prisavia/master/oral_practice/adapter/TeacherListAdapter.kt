/*
 * Binds each TeacherData item to one teacher row: name and info go into two text views, and the
 * avatar URL is loaded into the head image with Glide.
 */
package com.prisavia.master.oral_practice.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prisavia.master.func.R
import com.prisavia.master.oral_practice.data.TeacherData

class TeacherListAdapter @JvmOverloads  constructor(layoutResId: Int = R.layout.or_item_teacher)
    :BaseQuickAdapter<TeacherData, BaseViewHolder>(layoutResId) {

    /**
     * BaseQuickAdapter calls this for each bound position. The same drawable is used as the
     * placeholder while loading and as the error image, so a failed avatar looks the same as one
     * that has not loaded yet.
     */
    override fun convert(holder: BaseViewHolder, item: TeacherData) {
        // 获取视图
        val ivHead = holder.getView<ImageView>(R.id.ivHead)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvInfo = holder.getView<TextView>(R.id.tvInfo)

        // 设置文本内容
        tvName.text = item.name
        tvInfo.text = item.info

        // 使用Glide加载头像图片
        Glide.with(ivHead.context)
            .load(item.avatar)
            .placeholder(R.drawable.oc_img_chat_test) // 占位图
            .error(R.drawable.oc_img_chat_test)       // 错误图
            .into(ivHead)
    }
}
