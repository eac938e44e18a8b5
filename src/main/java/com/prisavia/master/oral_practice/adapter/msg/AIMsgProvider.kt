/*
 * Item provider for AI chat messages: it inflates the AI message layout for view type TYPE_AI_MSG
 * and leaves all binding to BaseMsgProvider.
 */
package com.prisavia.master.oral_practice.adapter.msg

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prisavia.master.func.R
import com.prisavia.master.oral_practice.data.OralChatMsgData

class AIMsgProvider() : BaseMsgProvider<OralChatMsgData>() {

    override val layoutId: Int get() {
        return R.layout.oc_item_ai_msg
    }

    /**
     * Only delegates to the shared binding and adds nothing of its own.
     */
    override fun convert(helper: BaseViewHolder, item: OralChatMsgData) {
        super.convert(helper, item)
    }


    override val itemViewType: Int get() {
        return ProviderConstant.TYPE_AI_MSG
    }

}
