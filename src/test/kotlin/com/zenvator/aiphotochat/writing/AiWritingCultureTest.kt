/*
 * Robolectric tests of the AI writing screen, opened by clicking its Home card. The first test
 * picks a type and a length, fills the topic with the AI fill button, and sends it. It then
 * follows the started chat until the article is answered, and checks that a later plain chat
 * carries no writing prompt. The other tests check the default chips, the one selection shared by
 * both type rows, the 1000-character cap, the counter, and the clear button.
 */
package com.zenvator.aiphotochat.writing

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvator.aiphotochat.chat.ChatTestBase
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.ui.activity.AiWritingCultureActivity
import com.zenvator.aiphotochat.ui.activity.ChatActivityV4Kt
import com.zenvator.aiphotochat.ui.fragment.ChatFragmentV4Kt
import com.zenvator.aiphotochat.ui.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** AI 写作 from the Home card. */
@RunWith(RobolectricTestRunner::class)
class AiWritingCultureTest : ChatTestBase() {

    /** Opens the screen the way the Home card does. */
    private fun openFromHome(): AiWritingCultureActivity {
        val main = startApp()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        // The next assertion checks the started class, so clicking the wrong card fails here
        // rather than at a later step.
        home.requireView().findViewById<View>(R.id.linearLayout3).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AiWritingCultureActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AiWritingCultureActivity::class.java, intent).setup().get()
    }

    /**
     * Finds a chip by its exact text among the row's children; the cast fails if any child is not
     * a TextView, and first() throws if no chip matches.
     */
    private fun chip(row: LinearLayout, text: String): TextView =
        (0 until row.childCount).map { row.getChildAt(it) as TextView }.first { it.text == text }

    @Test
    fun topicChipsAndAiFillOpenTheChatInWritingMode() {
        val activity = openFromHome()
        val b = activity.binding
        chip(b.linearLayout, "演讲稿").performClick()
        chip(b.number, "500字").performClick()
        // The AI fill button stays hidden until the topic field has text.
        assertEquals(View.GONE, b.AiHelpsYouFillIn.visibility)
        b.etInput.setText("新学期")
        assertEquals(View.VISIBLE, b.AiHelpsYouFillIn.visibility)

        // AI 帮写: the streamed topic replaces the field (the stand-in answers from the question)
        b.AiHelpsYouFillIn.performClick()
        // Waits for both the echoed topic and the closing 。） so the check does not pass on text
        // that has only partly arrived.
        waitUntil("topic", 20_000) { b.etInput.text.contains("我的内容是新学期") && b.etInput.text.contains("。）") }
        assertEquals("${b.etInput.text.length}/1000", b.showCount.text.toString())

        b.send.performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivityV4Kt::class.java.name, chat.component?.className)
        assertEquals(b.etInput.text.toString(), chat.getStringExtra("msg"))
        // The prompt puts the chosen length and type into one sentence: 500字 with 演讲稿 gives
        // 字数500字的演讲稿.
        assertEquals("根据我提供的主题,帮我生成一篇字数500字的演讲稿\n我的主题是:", chat.getStringExtra("prompt"))
        assertTrue(chat.getBooleanExtra("isWriting", false))

        // the chat sends the topic at once, with the writing prompt as the system message
        val frag = Robolectric.buildActivity(ChatActivityV4Kt::class.java, chat).setup().get()
            .supportFragmentManager.fragments.first { it is ChatFragmentV4Kt } as ChatFragmentV4Kt
        waitUntil("the article", 20_000) {
            !frag.isAsking && frag.adapter.data.lastOrNull()?.let { it.itemType == 10004 && it.isFinished } == true
        }
        assertEquals(b.etInput.text.toString(), frag.adapter.data.first().msg)
        val article = frag.adapter.data.last().msg
        // The article is expected to state the system prompt's length, so this shows that the
        // prompt from the intent reached the chat.
        assertTrue(article, article.contains("系统提示 ${chat.getStringExtra("prompt")!!.length} 字"))

        // a plain chat opened afterwards sends no writing prompt
        val answer = ask(chatFragment(launch(ChatActivityV4Kt::class.java)), "今天适合去公园吗")
        // A chat opened without the writing extras must answer with no 系统提示 part, so the writing
        // prompt does not carry over into later chats.
        assertTrue(answer, answer.contains("你的问题是：今天适合去公园吗") && !answer.contains("系统提示"))
    }

    @Test
    fun bothCategoryRowsShareOneSelectionAndTheDefaultAsksForAnArticle() {
        val activity = openFromHome()
        val b = activity.binding
        val general = chip(b.linearLayout, "通用")
        assertEquals(Color.parseColor("#0052CC"), general.currentTextColor)
        assertEquals(Color.parseColor("#0052CC"), chip(b.number, "无限").currentTextColor)
        b.etInput.setText("春天")
        b.send.performClick()
        val first = shadowOf(activity).nextStartedActivity
        assertEquals("根据我提供的主题,帮我生成一篇字数无限的文章\n我的主题是:", first.getStringExtra("prompt"))

        // a chip of the second row takes the selection from the first row
        chip(b.linearLayout, "作文").performClick()
        chip(b.linearLayout2, "读后感").performClick()
        // Picking 读后感 in the second row turns 作文 in the first row back to black, so only one type
        // is selected across both rows, while the length stays 无限.
        assertEquals(Color.BLACK, chip(b.linearLayout, "作文").currentTextColor)
        assertEquals(Color.BLACK, general.currentTextColor)
        b.send.performClick()
        val second = shadowOf(activity).nextStartedActivity
        assertEquals("根据我提供的主题,帮我生成一篇字数无限的读后感\n我的主题是:", second.getStringExtra("prompt"))
    }

    @Test
    fun inputIsCutAtOneThousandCharactersAndClearHidesAiFill() {
        val b = openFromHome().binding
        b.etInput.setText("字".repeat(1005))
        assertEquals(1000, b.etInput.text.length)
        assertEquals("字数不得超过1000字", ShadowToast.getTextOfLatestToast())
        assertEquals("1000/1000", b.showCount.text.toString())

        // Clearing empties the field, so the counter drops to 0/1000 and the AI fill button hides
        // again.
        b.clear.performClick()
        assertEquals("0/1000", b.showCount.text.toString())
        assertEquals(View.GONE, b.AiHelpsYouFillIn.visibility)
    }
}
