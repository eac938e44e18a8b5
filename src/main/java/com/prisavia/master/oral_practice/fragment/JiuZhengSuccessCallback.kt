/*
 * Applies a jiuZheng result to the row at position by storing the text, redrawing the row and
 * clearing its loading state, then saving it on IO.
 */
package com.prisavia.master.oral_practice.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class JiuZhengSuccessCallback(
    private val fragment: OralChatFragment,
    private val position: Int,
) : Function1<String, Unit> {
    override fun invoke(content: String) {
        val item = fragment.adapter.data[position]
        item.jiuZhengContent = content
        fragment.adapter.notifyItemChanged(position)
        fragment.adapter.setItemLoadState(position, false)
        // The save starts after jiuZhengContent is set, so the update includes the new text.
        CoroutineScope(Dispatchers.IO).launch {
            fragment.saveJiuZhengItem(position)
        }
    }
}
