/*
 * Reports a failed jiuZheng request on the UI thread: it toasts the error and clears the loading
 * state of the row at position.
 */
package com.prisavia.master.oral_practice.fragment

import android.widget.Toast

internal class JiuZhengErrorCallback(
    private val fragment: OralChatFragment,
    private val position: Int,
) : Function1<String, Unit> {
    override fun invoke(error: String) {
        // With no attached activity, it returns and leaves the row's state unchanged.
        val host = fragment.activity ?: return
        host.runOnUiThread {
            Toast.makeText(host, error, Toast.LENGTH_SHORT).show()
            fragment.adapter.setItemLoadState(position, false)
        }
    }
}
