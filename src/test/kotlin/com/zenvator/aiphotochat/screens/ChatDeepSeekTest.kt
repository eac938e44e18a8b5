/*
 * Robolectric test on a tall 400×1600 dp screen that starts the DeepSeek chat through its static
 * start helper, checks the model title that call records and the question extra it puts in the
 * intent, then launches that intent and waits for the question and its answer rows. It then clears
 * the chat from the more menu, checks the toast, and checks that the back button finishes the
 * screen.
 */
package com.zenvator.aiphotochat.screens

import com.zenvator.aiphotochat.chat.ChatTestBase
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.helper.SelectChatModelHelper
import com.zenvator.aiphotochat.ui.activity.ChatDeepSeekActivity
import com.zenvator.aiphotochat.ui.fragment.ChatFragmentV4Kt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** ChatDeepSeekActivity started with its extras: asks its msg, menu actions and back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ChatDeepSeekTest : ChatTestBase() {

    @Test
    fun menuActsAndBackCloses() {
        val main = startApp()
        ChatDeepSeekActivity.start(main, "你好", ChatModelEnum.DEEP_SEEK_R1_QWEN_70B, null, resetSelectModel = true)
        // With resetSelectModel set, the start call is expected to store the model's alias as the
        // last selected title before any screen exists.
        assertEquals(ChatModelEnum.DEEP_SEEK_R1_QWEN_70B.aliasName, SelectChatModelHelper.lastSelectTitle)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("你好", intent.getStringExtra("msg"))
        val screen = launch(ChatDeepSeekActivity::class.java, intent)

        val chat = screen.supportFragmentManager.fragments.first { it is ChatFragmentV4Kt } as ChatFragmentV4Kt
        waitAnswered(chat)
        assertEquals("你好", chat.adapter.data.first().msg)
        assertTrue(shownText(row(chat, 1)).contains("你的问题是：你好"))

        screen.binding.more.performClick()
        idle()
        // The more menu shows as a dialog, so the clear item is searched for in the latest
        // dialog's window, not in the activity's views.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "清空聊天")
        assertEquals("已清空聊天", ShadowToast.getTextOfLatestToast())

        screen.binding.back.performClick()
        assertTrue(screen.isFinishing)
    }
}
