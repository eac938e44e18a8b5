/*
 * Shared binding for both kinds of chat bubble. It fills the message and translation text, picks
 * bubble margins from the list position, tints the play icon by playback state, and shows the
 * loading animation while a message loads. Subclasses supply layoutId and itemViewType and call
 * super.convert first. So every layout they name must contain all the ids looked up here.
 */
package com.prisavia.master.oral_practice.adapter.msg

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prisavia.master.func.R
import com.prisavia.master.oral_practice.data.OralChatMsgData
import com.prisavia.master.oral_practice.utils.DpUtils

abstract class BaseMsgProvider<T> : BaseItemProvider<OralChatMsgData>() {

    override fun convert(helper: BaseViewHolder, item: OralChatMsgData) {
        val itemPosition = helper.layoutPosition
        val flRoot = helper.getView<FrameLayout>(R.id.flRoot)
        val cvMsgView = helper.getView<CardView>(R.id.cvMsgView)
        val lvLoad = helper.getView<LottieAnimationView>(R.id.lvLoad)
        val tvMsg = helper.getView<TextView>(R.id.tvMsg)
        val ivTrans = helper.getView<ImageView>(R.id.ivTrans)
        val ivPlay = helper.getView<ImageView>(R.id.ivPlay)
        val llChatContent = helper.getView<LinearLayout>(R.id.llChatContent)
        val tvTransMsg = helper.getView<TextView>(R.id.tvTransMsg)
        tvTransMsg.text = item.translators
        // TextUtils.isEmpty treats null and "" alike. In both cases the translation line is set to
        // GONE, so an untranslated bubble takes no extra height.
        if(TextUtils.isEmpty(item.translators)){
            tvTransMsg.visibility = View.GONE
        }else{
            tvTransMsg.visibility = View.VISIBLE
        }
        // The cast requires cvMsgView's parent to be a FrameLayout. The margins are written into
        // the card's existing params object.
        val params = cvMsgView.layoutParams as FrameLayout.LayoutParams
        // The first row gets a 100dp top margin and the last row a 50dp bottom margin; every other
        // side is 10dp. Example with three messages: position 0 gets top 100, position 2 gets
        // bottom 50, and position 1 gets 10 on all sides. With one message, the position 0 branch
        // is taken, so its bottom stays 10.
        if(itemPosition == 0){
            params.setMargins(DpUtils.dp(10),DpUtils.dp(100),DpUtils.dp(10),DpUtils.dp(10))
        }else{
            val lastPosition = getAdapter()?.data?.lastIndex
            if(lastPosition != null && itemPosition == lastPosition){
                params.setMargins(DpUtils.dp(10),DpUtils.dp(10),DpUtils.dp(10),DpUtils.dp(50))
            }else{
                params.setMargins(DpUtils.dp(10),DpUtils.dp(10),DpUtils.dp(10),DpUtils.dp(10))
            }
        }
        // Both branches set the tint, blue while isPlayIng and black otherwise, so a recycled view
        // never keeps the previous row's state.
        if(item.isPlayIng){
            ivPlay.imageTintList = ColorStateList.valueOf(Color.parseColor("#4455AA"))
        }else{
            ivPlay.imageTintList = ColorStateList.valueOf(Color.BLACK)
        }

        tvMsg.text = item.content
        // OralChatAdapter.onBindViewHolder sets its own listeners on ivTrans and ivPlay after this
        // convert has run, and those replace the ones set here.
        ivTrans.setOnClickListener {

        }
        ivPlay.setOnClickListener {

        }
        // isLoad is changed by OralChatAdapter.setItemLoadState, which then rebinds the row so
        // this check runs again.
        if(item.isLoad){
            lvLoad.visibility = View.VISIBLE
        }else{
            lvLoad.visibility = View.GONE
        }

    }

}
