/*
 * Item provider for the user's own messages. On top of the shared bubble binding, it shows the
 * correction text with leading and trailing newlines trimmed, and hides that view when there is no
 * correction.
 */
package com.prisavia.master.oral_practice.adapter.msg

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prisavia.master.func.R
import com.prisavia.master.oral_practice.data.OralChatMsgData

class SendMsgProvider : BaseMsgProvider<OralChatMsgData>() {

    /**
     * super.convert runs first, so the shared bubble fields are set before the correction line.
     */
    override fun convert(helper: BaseViewHolder, item: OralChatMsgData) {
        super.convert(helper, item)
        val tvJiuZhengMsg = helper.getView<TextView>(R.id.tvJiuZhengMsg)
        tvJiuZhengMsg.text = filterNewlines(item.jiuZhengContent)
        // Emptiness is checked on the untrimmed text. Content of just "\n" is not empty, so the
        // view stays VISIBLE, but after trimming it shows "".
        if(TextUtils.isEmpty(item.jiuZhengContent)){
            tvJiuZhengMsg.visibility = View.GONE
        }else{
            tvJiuZhengMsg.visibility = View.VISIBLE
        }
    }

    /**
     * 过滤掉字符串前面和后面的换行符
     *
     * @param input 待处理的字符串
     * @return 去除前后换行符后的新字符串
     */
    private fun filterNewlines(input: String): String {
        // 去除开头和结尾的换行符'\n'
        return input.trim('\n')
    }

    override val layoutId: Int get() {
        return R.layout.oc_item_send_msg
    }
    override val itemViewType: Int get() {
        return ProviderConstant.TYPE_SEND_MSG
    }

}
