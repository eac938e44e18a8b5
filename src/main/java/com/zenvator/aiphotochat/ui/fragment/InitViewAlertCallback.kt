/*
 * Shows each message string as an alert, using the fragment's current context.
 */
package com.zenvator.aiphotochat.ui.fragment

import com.zenvator.aiphotochat.utils.AlertUtils

/**
 * initView 中弹出提示消息的回调
 */
class InitViewAlertCallback(private val fragment: ChatFragmentV4Kt) : (String) -> Unit {
    override fun invoke(msg: String) {
        AlertUtils.show(fragment.context, msg)
    }
}
