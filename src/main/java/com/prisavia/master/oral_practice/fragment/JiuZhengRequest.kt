/*
 * Passes a message's content to ChatHelper.jiuZheng, with both callbacks bound to the same
 * position so the result lands on that row.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.helper.ChatHelper
import com.prisavia.master.oral_practice.data.OralChatMsgData

internal fun OralChatFragment.jiuZhengRequest(item: OralChatMsgData, position: Int) {
    ChatHelper.jiuZheng(
        item.content,
        onSuccessful = JiuZhengSuccessCallback(this, position),
        onError = JiuZhengErrorCallback(this, position)
    )
}
