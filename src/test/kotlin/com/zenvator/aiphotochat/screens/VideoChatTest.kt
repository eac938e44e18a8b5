/*
 * Robolectric tests of the video chat screen, driven only through its input field and send button.
 * One test sends a question and waits for the answer row. The other checks that an empty question
 * is refused with a toast. It also checks that a second question is refused while the first is
 * still being answered and stays in the field. Last, it checks that the stop button ends the
 * answer, so that only the question is left in the list.
 */
package com.zenvator.aiphotochat.screens

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zenvator.aiphotochat.chat.ChatTestBase
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.ui.activity.VideoChatActivity
import com.zenvator.aiphotochat.ui.fragment.VideoChatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** VideoChatActivity (chat on BaseChatFragment): typed questions, the send rules, stop. */
@RunWith(RobolectricTestRunner::class)
class VideoChatTest : ChatTestBase() {

    private lateinit var screen: VideoChatActivity
    private lateinit var fragment: VideoChatFragment

    /**
     * Starts the screen from the app's main activity and keeps the activity and its
     * VideoChatFragment; single() fails if the fragment is missing or present more than once.
     */
    private fun open() {
        val main = startApp()
        VideoChatActivity.start(main)
        screen = Robolectric.buildActivity(VideoChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fragment = screen.supportFragmentManager.fragments.filterIsInstance<VideoChatFragment>().single()
    }

    private fun send(text: String) {
        screen.findViewById<EditText>(R.id.inputEdit).setText(text)
        screen.findViewById<View>(R.id.send).performClick()
    }

    @Test
    fun typedQuestionIsAnswered() {
        open()
        send("今天学什么？")
        // The answer counts as done once the fragment no longer reports that it is asking.
        waitUntil("answer", 20_000) { !fragment.isAsking }
        val answer = fragment.cloneAdapterData().last()
        assertEquals(10004, answer.itemType)
        assertTrue(answer.msg, answer.msg!!.startsWith("你的问题是：今天学什么？"))
    }

    @Test
    fun emptyAndOverlappingQuestionsAreRefusedAndStopEndsTheAnswer() {
        open()
        send("")
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(fragment.cloneAdapterData().isEmpty())

        send("问题一")
        assertTrue(fragment.isAsking)
        val stop = screen.findViewById<View>(R.id.stopChatLayout)
        assertEquals(View.VISIBLE, stop.visibility)
        send("问题二")
        assertEquals("请等待当前问题回答完毕", ShadowToast.getTextOfLatestToast())
        assertEquals("问题二", screen.findViewById<EditText>(R.id.inputEdit).text.toString())

        stop.performClick()
        assertFalse(fragment.isAsking)
        assertEquals(View.GONE, stop.visibility)
        // Twenty rounds of advancing the looper clock by 50 ms and sleeping 50 ms give about one
        // second, in both looper time and real time, for a late answer to turn up before the list
        // is checked.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // the stopped answer never arrives: only the question is left
        assertEquals(listOf("问题一"), fragment.cloneAdapterData().map { it.msg })
    }
}
