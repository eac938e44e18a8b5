/*
 * Drives the chat screen through two taps that each send a question. One is a rewrite chip under a
 * writing-mode answer. The other is an entry picked from the example-prompt dialog. Each test then
 * compares the chat adapter's message list with the exact question text expected.
 */
package com.zenvator.aiphotochat.chat

import android.view.View
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.ui.activity.ChatActivityV4Kt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Writing mode's rewrite chips and the example-prompt menu both turn a tap into a question. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1600dp")
class WritingAndExamplesTest : ChatTestBase() {

    @Test
    fun rewriteChipsAskToRewriteTheLastAnswer() {
        val main = startApp()
        // The opening prompt and its answer take positions 0 and 1, so the first rewrite question
        // lands at data[2] and the second at data[4].
        ChatActivityV4Kt.start(main, "写一段自我介绍", isWriting = true)
        val chat = openStartedChat(main)
        waitAnswered(chat)
        // Captured before the click because the rewrite question carries the whole previous answer
        // after a newline.
        val first = chat.adapter.data.last().msg
        val chips = chat.chatInputV2View.findViewById<View>(R.id.actionRv)
        assertEquals(View.VISIBLE, chips.visibility)

        clickText(chips, "丰富一些")
        waitAnswered(chat)
        assertEquals("请用更丰富的语言和更多的细节重写以下内容：\n$first", chat.adapter.data[2].msg)

        val second = chat.adapter.data.last().msg
        clickText(chips, "写作风格")
        // The style chip opens a dialog of styles, and the choice is clicked inside the latest
        // dialog's decor view.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "幽默")
        waitAnswered(chat)
        assertEquals("请用幽默诙谐、风趣的风格重写以下内容：\n$second", chat.adapter.data[4].msg)
    }

    @Test
    fun examplePromptMenuAsksThePickedExample() {
        val chat = openChatFromHome(startApp())
        val tips = chat.requireView().findViewById<View>(R.id.tips)
        assertEquals(View.VISIBLE, tips.visibility)

        tips.performClick()
        idle()
        val menu = ShadowDialog.getLatestDialog().window!!.decorView
        clickText(menu, "内容润色、翻译、写诗词")
        clickText(menu, "帮我写春天景色的五言诗")
        waitAnswered(chat)
        // No chat came before this one, so the picked example is message 0, and the tips entry is
        // hidden once a question has been asked.
        assertEquals("帮我写春天景色的五言诗", chat.adapter.data[0].msg)
        assertEquals(View.GONE, tips.visibility)
    }
}
