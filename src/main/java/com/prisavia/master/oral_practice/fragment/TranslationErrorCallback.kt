/*
 * Reports a failed translation on the UI thread: it toasts errorMsg and clears the loading state
 * of the row at position.
 */
package com.prisavia.master.oral_practice.fragment

import android.widget.Toast

internal class TranslationErrorCallback(
    private val fragment: OralChatFragment,
    private val position: Int,
) : Function1<String, Unit> {
    override fun invoke(errorMsg: String) {
        // With no attached activity, it returns and nothing is shown.
        val host = fragment.activity ?: return
        host.runOnUiThread {
            Toast.makeText(host, errorMsg, Toast.LENGTH_SHORT)
                .show()
            fragment.adapter.setItemLoadState(position, false)
        }
    }
}
