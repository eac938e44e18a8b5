/*
 * Handles a failed reply by putting the error text into the last message, saving it off the main
 * thread, ending its loading state and marking the chat ended.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun OralChatFragment.onError(scope: CoroutineScope, it: String) {
    if (!isAdded) return
    if (requireActivity().isDestroyed) return

    println("OralChatFragment onError ${adapter.data.last().content}")
    binding.recyclerView.post {
        // Inside post the content is set on the main thread before the IO update is launched, so
        // the saved row carries the error text.
        adapter.data.last().let { last ->
            last.content = it
            scope.launch(Dispatchers.IO) {
                try {
                    AppDatabase.open().oralChatMsgData().update(adapter.data.last())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        adapter.notifyItemChanged(adapter.data.lastIndex)
        adapter.setItemLoadState(adapter.data.lastIndex, false)
    }
    chatIsEnd = true
}
