/*
 * Shows PPT template thumbnails and marks a chosen one through the public checkIndex. convert
 * builds each image URL from the item id through ChatHostHelper. While checkIndex is -1, the check
 * icon is left as the layout has it; otherwise the icon is shown on every row, "on" at checkIndex
 * and "off" elsewhere. convert reads checkIndex only at bind time, so after changing it the caller
 * must refresh the affected rows.
 */
package com.zenvator.aiphotochat.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.helper.ChatHostHelper
import com.zenvator.aiphotochat.model.PPTTempleteData

class PPTTempleteAdapter() :
    BaseQuickAdapter<PPTTempleteData, BaseViewHolder>(
    R.layout.item_ppt_templete
) {

    val CHECK_INDEX_UNKNOWN = -1      // checkIndex 未知
    var checkIndex = -1

    override fun convert(holder: BaseViewHolder, item: PPTTempleteData) {
        try {
            // The holder's current position is compared against checkIndex to pick the check icon.
            val position = holder.adapterPosition
            val imageView = holder.getView<ImageView>(R.id.image)
            // The template string with its bracketed parts and the subdomain is resolved by
            // ChatHostHelper.getUrl, and the item id is appended as the query value.
            val url = ChatHostHelper.getUrl(
                "[http]://${ChatHostHelper.getSubDomain()}.[host]/api/ppt/getBanner?id=" + item.id
            )

            Glide.with(imageView)
                .load(url)
                .into(imageView)

            if (checkIndex != CHECK_INDEX_UNKNOWN) {
                // setGone(false) makes the check icon visible.
                holder.setGone(R.id.check, false)
                if (checkIndex == position) {
                    holder.setImageResource(R.id.check, R.drawable.ic_check_2_on)
                } else {
                    holder.setImageResource(R.id.check, R.drawable.ic_check_2_off)
                }
            }
        } catch (e: Exception) {
            // A failure here is printed and ignored, so the row can remain partly bound.
            e.printStackTrace()
        }
    }
}
