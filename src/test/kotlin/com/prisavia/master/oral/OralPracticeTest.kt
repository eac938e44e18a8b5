/*
 * Robolectric tests that drive the spoken-English chat end to end. They cover choosing a teacher,
 * the greeting, typed and hold-to-talk questions, translation, grammar check, example answers,
 * playback, clearing, restoring a stored chat and surviving recreation. Each test starts
 * StandInServer, makes every media clip last 100 ms and empties the chat table. Recognized speech
 * is whatever EventManagerFactory.recognizedText holds, and it is reset after each test. replyDone
 * waits for a finished reply, and row scrolls a message into view and returns one of its child
 * views.
 */
package com.prisavia.master.oral

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.baidu.speech.EventManagerFactory
import com.prisavia.master.func.R
import com.prisavia.master.oral_practice.activity.OralChatActivity
import com.prisavia.master.oral_practice.data.OralChatMsgData
import com.prisavia.master.oral_practice.database.AppDatabase
import com.prisavia.master.oral_practice.fragment.OralChatFragment
import com.zenvator.aiphotochat.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class OralPracticeTest {

    @Before
    fun setUp() {
        StandInServer.start()
        // the "device" plays every synthesized clip in 100 ms
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // the Room database is a process-wide singleton: start each test with no stored chat
        thread { AppDatabase.open().oralChatMsgData().clear() }.join()
    }

    @After
    fun tearDown() {
        // recognizedText is static, so it is cleared to keep one test's speech from being heard in
        // the next.
        EventManagerFactory.recognizedText = ""
    }

    /**
     * Idles the looper 20 ms before each check, and fails once ms of wall time have passed; ms
     * defaults to 10 s.
     */
    private fun settle(ms: Long = 10000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached in $ms ms")
    }

    /**
     * Reads the stored rows for a chat id off the main thread. The join makes the worker's
     * assignment to rows visible here.
     */
    private fun stored(chatId: Long): List<OralChatMsgData> {
        var rows = emptyList<OralChatMsgData>()
        thread { rows = AppDatabase.open().oralChatMsgData().getOralChatMsgDataById(chatId) }.join()
        return rows
    }

    /** Tab 口语 of the main screen, then the teacher card at [position]; returns the chat started. */
    private fun openTeacher(position: Int): OralChatFragment {
        // navChat switches to the oral tab, and idle runs the work that click posted before the
        // list is looked up.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navChat.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(com.zenvator.aiphotochat.R.id.recyclerView)
        return openFrom(main, list, position)
    }

    private fun openFrom(main: MainActivity, list: RecyclerView, position: Int): OralChatFragment {
        list.scrollToPosition(position)
        settle { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Robolectric only records the started Intent, so the chat activity is then built from it
        // by hand.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(OralChatActivity::class.java.name, started.component?.className)
        val chat = Robolectric.buildActivity(OralChatActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The chat screen must host exactly one fragment; single throws otherwise.
        return chat.supportFragmentManager.fragments.single() as OralChatFragment
    }

    /**
     * A reply counts as done when the list has size entries, the stream has ended, and the last
     * entry has text and is no longer loading. For example, replyDone(3) after one question means
     * greeting, question and answer are all in place.
     */
    private fun OralChatFragment.replyDone(size: Int) =
        adapter.data.size == size && chatIsEnd && adapter.data.last().let { it.content.isNotEmpty() && !it.isLoad }

    /**
     * Only bound rows have views, so the message is scrolled into view before its child is
     * returned.
     */
    private fun OralChatFragment.row(position: Int, id: Int): View {
        binding.recyclerView.scrollToPosition(position)
        settle { binding.recyclerView.findViewHolderForAdapterPosition(position) != null }
        return binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    @Test
    fun theChatKeepsItsTeacherWhenTheSystemRecreatesIt() {
        val first = openTeacher(1)
        settle { first.replyDone(1) }
        // the process was killed in the background: the static teacher is gone, the Intent is kept
        OralChatActivity::class.java.getDeclaredField("data").apply { isAccessible = true }.set(null, null)
        val chat = Robolectric.buildActivity(OralChatActivity::class.java, first.requireActivity().intent).setup()
        // recreate runs the destroy-and-restore path on the activity built from the kept Intent.
        chat.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val restored = chat.get().supportFragmentManager.fragments.single() as OralChatFragment
        assertEquals("丽莎", restored.binding.toolbar.title)
    }

    @Test
    fun teacherGreetsThenTextReplyIsSpokenTranslatedCheckedAndCleared() {
        val chat = openTeacher(1)
        assertEquals("丽莎", chat.binding.toolbar.title)

        // the teacher opens the chat: an AI message answering the hidden self-introduction prompt
        settle { chat.replyDone(1) }
        val greeting = chat.adapter.data[0]
        // In these assertions type 0 marks a teacher message and type 1 a user message.
        assertEquals(0, greeting.type)
        assertTrue(greeting.content, greeting.content.startsWith("你的问题是：请你介绍一下自己"))

        // keyboard mode, type and send
        chat.binding.ivInputType.performClick()
        assertEquals(View.VISIBLE, chat.binding.llEditInput.visibility)
        assertEquals(View.GONE, chat.binding.audioRecordBtn.visibility)
        chat.binding.etSend.setText("I like apples.")
        chat.binding.btnSend.performClick()
        settle { chat.replyDone(3) }
        // drop(1) skips the greeting. The reply's content is compared with itself, so only order
        // and types are pinned here.
        assertEquals(listOf(1 to "I like apples.", 0 to chat.adapter.data[2].content),
            chat.adapter.data.drop(1).map { it.type to it.content })
        // the greeting went back as the assistant's turn: greeting, rules, question
        assertTrue(chat.adapter.data[2].content, chat.adapter.data[2].content.contains("收到的 3 条消息"))
        // the reply is queued for speech sentence by sentence, in the teacher's voice
        assertEquals("你的问题是", chat.voiceTextList.first())
        assertTrue(chat.voiceTextList.toString(), "I like apples" in chat.voiceTextList)

        // translate the reply, grammar-check the question
        chat.row(2, R.id.ivTrans).performClick()
        chat.row(1, R.id.ivJiuZheng).performClick()
        // Both requests are in flight together; the next settle waits until no message still shows
        // loading before rows are read.
        settle { chat.adapter.data[2].translators.isNotEmpty() && chat.adapter.data[1].jiuZhengContent.isNotEmpty() }
        settle { chat.adapter.data.none { it.isLoad } }
        val trans = chat.row(2, R.id.tvTransMsg) as TextView
        assertEquals(View.VISIBLE, trans.visibility)
        // Only the start of the translation is checked.
        assertTrue(trans.text.toString(), trans.text.startsWith("[zh] 你的问题是：I like apples."))
        val check = chat.row(1, R.id.tvJiuZhengMsg) as TextView
        assertEquals(View.VISIBLE, check.visibility)
        assertTrue(check.text.toString(), check.text.contains("I like apples."))
        // Persistence lags the list, so it is awaited separately. In these tests the chat id
        // equals the position the teacher was opened from.
        settle { stored(1).let { it.size == 3 && it[1].jiuZhengContent.isNotEmpty() && it[2].translators.isNotEmpty() } }
        assertEquals(chat.adapter.data.map { it.content }, stored(1).map { it.content })

        // clear: confirm the dialog, list and database are emptied
        chat.binding.ivClear.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the clearing posted by the dialog button.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chat.adapter.data.isEmpty())
        // Deletion from the database is awaited rather than assumed immediate.
        settle { stored(1).isEmpty() }
    }

    /**
     * Sends a single-pointer event at (10, 10), inside the button, then idles so work the handlers
     * posted runs before the next step.
     */
    private fun press(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, 10f, 10f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun holdToTalkSendsWhatWasHeardButATooShortPressIsDropped() {
        val chat = openTeacher(0)
        settle { chat.replyDone(1) }
        // Any recording made from here on recognizes this text.
        EventManagerFactory.recognizedText = "Nice to meet you"
        val button = chat.binding.audioRecordBtn
        assertEquals(View.VISIBLE, button.visibility)

        // An immediate release is too short: a toast is shown, and no message is added, as the
        // later list of three confirms.
        press(button, MotionEvent.ACTION_DOWN)
        press(button, MotionEvent.ACTION_UP)
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast())

        press(button, MotionEvent.ACTION_DOWN)
        // While the button is held, its label switches to the release-to-send prompt.
        assertEquals("松开 发送", button.text.toString())
        // Holds for 1.1 s of real time before releasing, long enough to pass the too-short check.
        Thread.sleep(1100)
        press(button, MotionEvent.ACTION_UP)
        settle { chat.replyDone(3) }
        assertEquals(1 to "Nice to meet you", chat.adapter.data[1].let { it.type to it.content })
        assertTrue(chat.adapter.data[2].content.startsWith("你的问题是：Nice to meet you"))
    }

    @Test
    fun emptyTextIsRefusedAndASecondQuestionWaitsForTheReply() {
        val chat = openTeacher(0)
        settle { chat.replyDone(1) }
        chat.binding.ivInputType.performClick()
        // Sending with an empty field is refused with a toast and adds no message.
        chat.binding.btnSend.performClick()
        assertEquals("不能发送空文本", ShadowToast.getTextOfLatestToast())
        assertEquals(1, chat.adapter.data.size)

        // a second question sent before the first reply has begun is refused too
        chat.binding.etSend.setText("first")
        chat.binding.btnSend.performClick()
        chat.binding.etSend.setText("second")
        chat.binding.btnSend.performClick()
        assertEquals("等待回复完毕", ShadowToast.getTextOfLatestToast())
        // the refused text stays in the field
        assertEquals("second", chat.binding.etSend.text.toString())
        settle { chat.replyDone(3) }
        // Only the first question reached the list; the refused one was never added.
        assertEquals(listOf("first"), chat.adapter.data.filter { it.type == 1 }.map { it.content })
    }

    @Test
    fun storedChatComesBackForItsTeacherWithoutANewGreeting() {
        val first = openTeacher(0)
        settle { first.replyDone(1) }
        val greeting = first.adapter.data.single()

        val again = openTeacher(0)
        // The stored greeting loads asynchronously. About another second of looper time then gives
        // any new greeting the chance to appear before the list is compared.
        settle { again.adapter.data.isNotEmpty() }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25) }
        assertEquals(listOf(greeting.id to greeting.content), again.adapter.data.map { it.id to it.content })
        assertTrue(again.chatIsEnd)

        // another teacher has a chat of its own
        val other = openTeacher(2)
        settle { other.replyDone(1) }
        // Opening another teacher leaves the first teacher's single stored message as it was.
        assertEquals(1, stored(0).size)
        assertEquals(other.adapter.data.map { it.id }, stored(2).map { it.id })
    }

    @Test
    fun exampleAnswerIsAddedAndPlayMarksTheMessageUntilItsAudioEnds() {
        val chat = openTeacher(3)
        settle { chat.replyDone(1) }
        val greeting = chat.adapter.data[0].content

        chat.row(0, R.id.ivExample).performClick()
        settle { chat.replyDone(2) }
        val example = chat.adapter.data[1]
        assertEquals(0, example.type)
        // the example answers the teacher's last message, under its own instruction
        assertTrue(example.content, example.content.startsWith("你的问题是：" + greeting.substringBefore("\n")))
        // Waits until the example is persisted too, in the same order as the list.
        settle { stored(3).map { it.content } == chat.adapter.data.map { it.content } }

        chat.row(1, R.id.ivPlay).performClick()
        // isPlayIng is set at once on click and cleared when the 100 ms clip configured in setUp
        // ends.
        assertTrue(chat.adapter.data[1].isPlayIng)
        settle { !chat.adapter.data[1].isPlayIng }
    }

    @Test
    fun homeTeacherStripOpensThatTeachersChat() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val strip = main.findViewById<RecyclerView>(com.zenvator.aiphotochat.R.id.recycler_view)
        // The home strip is a different list from the oral tab's but leads to the same chat
        // screen.
        val chat = openFrom(main, strip, 4)
        assertEquals("诺亚", chat.data.name)
        assertEquals(1, chat.data.toneCode)
    }
}
