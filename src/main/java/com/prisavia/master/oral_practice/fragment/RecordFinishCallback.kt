/*
 * When recording finishes, sends recordText only if more than 1000 ms have passed since timeLong.
 */
package com.prisavia.master.oral_practice.fragment

import kotlin.jvm.internal.Ref

internal class RecordFinishCallback(
    private val timeLong: Ref.LongRef,
    private val fragment: OralChatFragment,
) : Function0<Unit> {
    override fun invoke() {
        // For example, timeLong 5000 and now 5800 give 800 ms, so nothing is sent.
        if (System.currentTimeMillis() - timeLong.element > 1000) {
            fragment.sendMsg(fragment.recordText)
        }
        println("OralChatFragment recordHelper.onFinish")
    }
}
