/*
 * Checks the home search box. With an empty field, the search icon shows a toast and starts
 * nothing. With text, it starts ChatActivityV4Kt, which asks the question by itself, so
 * waitAnswered alone is enough: the first item holds the text and the answer opens by echoing it.
 */
package com.zenvator.aiphotochat.chat

import android.view.View
import android.widget.EditText
import com.zenvator.aiphotochat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Home search box: empty is refused, text opens the chat and is asked at once. */
@RunWith(RobolectricTestRunner::class)
class ChatEntryTest : ChatTestBase() {

    @Test
    fun searchBoxRefusesEmptyAndAsksText() {
        val main = startApp()
        val home = home(main).requireView()

        home.findViewById<View>(R.id.iv_search).performClick()
        assertEquals("题目不能为空", ShadowToast.getTextOfLatestToast())
        // peek leaves the queue untouched, unlike nextStartedActivity, which openStartedChat
        // consumes later.
        assertNull(shadowOf(main).peekNextStartedActivity())

        home.findViewById<EditText>(R.id.et_search).setText("一元二次方程怎么解")
        home.findViewById<View>(R.id.iv_search).performClick()
        val chat = openStartedChat(main)
        waitAnswered(chat)
        assertEquals("一元二次方程怎么解", chat.adapter.data[0].msg)
        assertTrue(chat.adapter.data[1].msg.startsWith("你的问题是：一元二次方程怎么解"))
    }
}
