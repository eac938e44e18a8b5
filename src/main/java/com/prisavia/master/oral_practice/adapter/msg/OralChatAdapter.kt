/*
 * Chat list adapter that picks a bubble provider from each item's type field and passes taps on
 * row buttons to callbacks set by the caller. The AI and sent providers are registered in init. An
 * item's type must equal TYPE_AI_MSG or TYPE_SEND_MSG for a provider to match it. setItemLoadState
 * and setItemPlayState change the item in place and rebind only that row.
 */
package com.prisavia.master.oral_practice.adapter.msg

import android.widget.ImageView

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prisavia.master.func.R
import com.prisavia.master.oral_practice.data.OralChatMsgData

class OralChatAdapter() : BaseProviderMultiAdapter<OralChatMsgData>() {

    /**
     * Each callback starts as a no-op, so a tap made before its setter is called does nothing.
     */
    private var onPlayBtnClickListener:(data:OralChatMsgData,position:Int) -> Unit = { _,_ -> }
    private var onTransBtnClickListener:(data:OralChatMsgData,position:Int) -> Unit = { _,_ -> }
    private var onExampleBtnClickListener:(data:OralChatMsgData,position:Int) -> Unit = { _,_ -> }
    private var onJiuZhengBtnClickListener:(data:OralChatMsgData,position:Int) -> Unit = { _,_ -> }



    /**
     * Registers one provider per view type: type 0 uses the AI layout and type 1 uses the sent
     * layout.
     */
    init {
        addItemProvider(AIMsgProvider())
        addItemProvider(SendMsgProvider())
    }

    override fun getItemType(data: List<OralChatMsgData>, position: Int): Int {
        return data[position].type
    }

    /**
     * position must be a valid index into data. notifyItemChanged rebinds the row, and
     * BaseMsgProvider.convert then shows or hides lvLoad.
     */
    fun setItemLoadState(position:Int,isLoad:Boolean){
        data[position].isLoad = isLoad
        notifyItemChanged(position)
    }

    fun setItemPlayState(position:Int,isPlayIng:Boolean){
        data[position].isPlayIng = isPlayIng
        notifyItemChanged(position)

    }

    fun setPlayBtnClickListener(onClickListener:(data:OralChatMsgData,position:Int) -> Unit){
        this.onPlayBtnClickListener =  onClickListener
    }
    fun setTransBtnClickListener(onClickListener:(data:OralChatMsgData,position:Int) -> Unit){
        this.onTransBtnClickListener =  onClickListener
    }
    /**
     * Stores the callback that the ivExample button fires.
     */
    fun setExceptionBtnClickListener(onClickListener:(data:OralChatMsgData,position:Int) -> Unit){
        this.onExampleBtnClickListener =  onClickListener
    }
    fun setJiuZhengBtnClickListener(onClickListener:(data:OralChatMsgData,position:Int) -> Unit){
        this.onJiuZhengBtnClickListener =  onClickListener
    }


    /**
     * super runs the provider's convert first, so the listeners set here are the ones that stay.
     * getViewOrNull returns null for ids a layout lacks, and that button then gets no listener.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val ivPlay = holder.getViewOrNull<ImageView>(R.id.ivPlay)
        ivPlay?.setOnClickListener {
            // position is captured when the row is bound. data[position] is read only when the tap
            // happens, so it gives whatever item sits at that index at that moment.
            onPlayBtnClickListener.invoke(data[position],position)
        }
        val ivTrans = holder.getViewOrNull<ImageView>(R.id.ivTrans)
        ivTrans?.setOnClickListener {
            onTransBtnClickListener.invoke(data[position],position)
        }
        val ivExample = holder.getViewOrNull<ImageView>(R.id.ivExample)
        ivExample?.setOnClickListener {
            onExampleBtnClickListener.invoke(data[position],position)
        }
        val ivJiuZheng = holder.getViewOrNull<ImageView>(R.id.ivJiuZheng)
        ivJiuZheng?.setOnClickListener {
            onJiuZhengBtnClickListener.invoke(data[position],position)
        }
    }
}
