/*
 * Fills teacher rows for a BaseQuickAdapter, which inflates or_item_teacher for each item and
 * calls convert to bind it. convert sets the name and info text and loads the avatar with Glide,
 * showing the same drawable while loading and when loading fails.
 */
package com.zenvator.aiphotochat.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prisavia.master.func.R
import com.prisavia.master.oral_practice.data.TeacherData

class OralPracticeAdapter: BaseQuickAdapter<TeacherData, BaseViewHolder>(
    R.layout.or_item_teacher
) {

    override fun convert(holder: BaseViewHolder, item: TeacherData) {

        val ivHead = holder.getView<ImageView>(R.id.ivHead)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvInfo = holder.getView<TextView>(R.id.tvInfo)

        tvName.text = item.name
        tvInfo.text = item.info
        Glide.with(ivHead.context)
            .load(item.avatar)
            .placeholder(R.drawable.oc_img_chat_test) // 可选的占位图
            .error(R.drawable.oc_img_chat_test) // 可选的错误时图片
            .into(ivHead)
    }


}
