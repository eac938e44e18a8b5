/*
 * Stores a translation on the item at position, redraws its row and clears its loading state on
 * the UI thread, then saves the item on IO.
 */
package com.prisavia.master.oral_practice.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TranslationResultCallback(
    private val fragment: OralChatFragment,
    private val position: Int,
) : Function1<String, Unit> {
    override fun invoke(transResult: String) {
        // With no attached activity, the result is neither shown nor saved.
        val host = fragment.activity ?: return
        host.runOnUiThread {
            val item = fragment.adapter.data[position]
            item.translators = transResult
            fragment.adapter.notifyItemChanged(position)
            fragment.adapter.setItemLoadState(position, false)
            // This runs after translators is set, so the update writes the new text.
            CoroutineScope(Dispatchers.IO).launch {
                fragment.saveTranslationItem(position)
            }
        }
    }
}
