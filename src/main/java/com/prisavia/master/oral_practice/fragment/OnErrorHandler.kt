/*
 * Handles a failed reply by writing the error text into the last chat message and saving it in the
 * background, where database errors are only logged. It then refreshes that row, stops its loading
 * state and marks the chat as ended.
 */
package com.prisavia.master.oral_practice.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnErrorHandler(
    private val fragment: OralChatFragment,
    private val scope: CoroutineScope,
) {
    operator fun invoke(it: String) {
        if (!fragment.isAdded) return
        if (fragment.requireActivity().isDestroyed) return
        // The adapter must hold at least one message, because indexing lastIndex on an empty list
        // throws.
        println("OralChatFragment onError ${fragment.adapter.data[fragment.adapter.data.lastIndex].content}")
        fragment.binding.recyclerView.post {
            val last = fragment.adapter.data[fragment.adapter.data.lastIndex]
            last.content = it
            scope.launch(Dispatchers.IO) {
                UpdateLastMsgQuietTask(last).run()
            }
            fragment.adapter.notifyItemChanged(fragment.adapter.data.lastIndex)
            fragment.adapter.setItemLoadState(fragment.adapter.data.lastIndex, false)
        }
        fragment.chatIsEnd = true
    }
}
