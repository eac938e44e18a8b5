package com.prisavia.master.oral_practice.fragment

import android.widget.Toast

internal class TranslationErrorCallback(
    private val fragment: OralChatFragment,
    private val position: Int,
) : Function1<String, Unit> {
    override fun invoke(errorMsg: String) {
        // On failure the load state is still cleared, so the item does not stay loading.
        fragment.requireActivity().runOnUiThread {
            Toast.makeText(fragment.requireActivity(), errorMsg, Toast.LENGTH_SHORT)
                .show()
            fragment.adapter.setItemLoadState(position, false)
        }
    }
}
