/*
 * Picks the text to pass to block after a getContextAskV2 request. On failure it rebuilds the
 * message already held in buildMsg by language and writes it back into that shared Ref, so the
 * caller sees the change. On success it uses the returned data and leaves buildMsg untouched.
 * Either way, when isContextAsk is true, the text also goes through the fragment's
 * getContextAskV2Exec first.
 */
package com.zenvator.aiphotochat.ui.fragment

import com.zenvator.aiphotochat.helper.ChatGlobalRequiredHelper
import com.zenvator.aiphotochat.model.ResultModel

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * getContextAskV2 回调：
 * - 失败时按语言构建消息，isContextAsk 时再经 getContextAskV2Exec 处理
 * - 成功时使用返回数据，isContextAsk 时再经 getContextAskV2Exec 处理
 */
class ContextAskV2Callback(
    private val buildMsg: Ref.ObjectRef<String>,
    private val isContextAsk: Boolean,
    private val fragment: ChatFragmentV4Kt,
    private val block: (String) -> Unit
) : (ResultModel<String>) -> Unit {

    override fun invoke(it: ResultModel<String>) {
        if (it.isFailure()) {
            buildMsg.element = ChatGlobalRequiredHelper.buildMsgByLanguage(buildMsg.element)
            if (isContextAsk) {
                buildMsg.element = fragment.getContextAskV2Exec(buildMsg.element)
            }
            Timber.d(
                "getContextAskV2 buildMsg " + buildMsg.element
            )
            block(buildMsg.element)
        } else {
            var buildMsgValue = it.data
            if (isContextAsk) {
                // Success data must be non-null; a null value throws at this !! before block is
                // called.
                buildMsgValue = fragment.getContextAskV2Exec(buildMsgValue!!)
            }
            Timber.d(
                "getContextAskV2 buildMsg " + buildMsgValue
            )
            block(buildMsgValue!!)
        }
    }
}
