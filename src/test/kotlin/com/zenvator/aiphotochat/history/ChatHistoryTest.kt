/*
 * Exercises the text chat history page against a real LitePal database. Conversations are seeded
 * the way the chat page saves them, then listed newest first, searched, reopened into a chat page,
 * deleted one at a time and cleared. HistoryManager queries on a background thread and posts back
 * to the main thread, so every step that changes data is followed by settle() before the UI or
 * tables are checked. Reopening a conversation posts a LoadChatMessageEvent on the default
 * EventBus. The test subscribes itself so it can check that exactly one event went out with the
 * right messages.
 */
package com.zenvator.aiphotochat.history

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.event.LoadChatMessageEvent
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.helper.HistoryManager
import com.zenvator.aiphotochat.helper.MessageBuilderHelper
import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.ChatHistoryModel
import com.zenvator.aiphotochat.ui.activity.ChatActivityV4Kt
import com.zenvator.aiphotochat.ui.activity.ChatHistoryActivity
import com.zenvator.aiphotochat.ui.fragment.ChatFragmentV4Kt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {

    /**
     * Filled by onLoad while this instance is registered; JUnit makes a new instance per test
     * method, so each test starts with an empty list.
     */
    private val events = mutableListOf<LoadChatMessageEvent>()

    @Subscribe
    fun onLoad(event: LoadChatMessageEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        // LitePal 的库在同一进程的各测试间共用
        LitePal.deleteAll(BaseMessageModel::class.java)
        LitePal.deleteAll(ChatHistoryModel::class.java)
        // onLoad only receives events while registered; tearDown unregisters so the default bus
        // does not keep delivering to instances of finished tests.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** HistoryManager 在后台线程查库再投回主线程：等它把队列里的活（及其引出的预览查询）做完 */
    private fun settle() = repeat(2) {
        var done = false
        // No test here creates chatId -1 and the result is ignored; the callback only marks that a
        // round trip through the background thread and back to the main looper has completed.
        HistoryManager.chatHistoryExists(-1) { done = true }
        val end = System.currentTimeMillis() + 5000
        while (!done) {
            // Fails the test after five seconds instead of hanging if the callback never arrives;
            // the looper is idled on each pass because the callback is posted there.
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(5)
            idle()
        }
    }

    /** 聊天页保存会话的方式：会话行 + 问答对 */
    private fun chat(chatId: Long, question: String, answer: String) {
        // Setting time to chatId makes the seeded ids double as sort order, e.g. 2000 lists above
        // 1000.
        ChatHistoryModel(chatId, ChatModelEnum.values()[0].ordinal).apply { time = chatId }.save()
        HistoryManager.saveConversationPair(
            MessageBuilderHelper.builderSendByText(question, chatId),
            MessageBuilderHelper.builderReceivedDynamicMessage(answer), chatId
        )
        // Waits for the pair to be written so the next seed or the page opened next sees it.
        settle()
    }

    private fun rows(activity: ChatHistoryActivity): List<View> {
        val rv = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Laying the list out by hand, 1080 px wide and at most 4000 px tall, creates view holders
        // for the rows; a row that did not fit would have no holder and the !! below would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun titles(activity: ChatHistoryActivity) =
        rows(activity).map { it.findViewById<TextView>(R.id.tv_chat_title)!!.text.toString() }

    private fun open(): ChatHistoryActivity =
        Robolectric.buildActivity(ChatHistoryActivity::class.java).setup().get().also { settle() }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        // Depth-first search that returns the first TextView whose text matches exactly, or null
        // if none does.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun homeHistorySearchAndOpenRestoresTheConversation() {
        chat(1000, "勾股定理怎么证明", "用面积法")
        chat(2000, "翻译 apple", "苹果")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.history)!!.performClick()
        // The click only records the intent; the history page is built from that captured intent.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ChatHistoryActivity::class.java.name, started.component?.className)
        val history = Robolectric.buildActivity(ChatHistoryActivity::class.java, started).setup().get()
        settle()
        assertEquals(listOf("翻译 apple", "勾股定理怎么证明"), titles(history))

        // Typing filters the list, and only the conversation whose title contains 勾股 remains.
        history.findViewById<EditText>(R.id.et_search)!!.setText("勾股")
        settle()
        assertEquals(listOf("勾股定理怎么证明"), titles(history))

        rows(history)[0].performClick()
        settle()
        val chatIntent = shadowOf(history).nextStartedActivity
        assertEquals(ChatActivityV4Kt::class.java.name, chatIntent.component?.className)
        val chat = Robolectric.buildActivity(ChatActivityV4Kt::class.java, chatIntent).setup().get()
        // Advancing the main looper by 600 ms runs work posted with a delay; only after that is
        // the history page finishing and the event delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(history.isFinishing)
        // single() fails on zero events and on duplicates, so this proves exactly one post.
        val event = events.single()
        assertEquals(1000L, event.chatHistoryModel.chatId)
        assertEquals(listOf("勾股定理怎么证明", "用面积法"), event.msgList.map { it.msg })
        val fragment = chat.supportFragmentManager.fragments.filterIsInstance<ChatFragmentV4Kt>().single()
        // containsAll rather than equality, so other rows on the chat page do not break the check.
        assertTrue(fragment.adapter.data.map { it.msg }.containsAll(listOf("勾股定理怎么证明", "用面积法")))
    }

    @Test
    fun aChatPageThatComesUpAfterThePostStillGetsTheConversationOnce() {
        chat(1000, "勾股定理怎么证明", "用面积法")
        val history = open()
        rows(history)[0].performClick()
        settle()
        val chatIntent = shadowOf(history).nextStartedActivity
        // a slow device: the history page has posted and closed before the chat page registers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(history.isFinishing)
        // Each call builds a fresh chat page from the same intent, standing for the late page and
        // then a later one.
        fun shown(): List<String> {
            val chat = Robolectric.buildActivity(ChatActivityV4Kt::class.java, chatIntent).setup().get()
            idle()
            return chat.supportFragmentManager.fragments.filterIsInstance<ChatFragmentV4Kt>().single().adapter.data.map { it.msg }
        }
        assertTrue(shown().containsAll(listOf("勾股定理怎么证明", "用面积法")))
        // the next chat page opened starts without it
        assertTrue(shown().none { it == "用面积法" })
    }

    @Test
    fun deleteOneRemovesOnlyThatChatAndClearAllEmptiesBoth() {
        chat(1000, "第一问", "答一")
        chat(2000, "第二问", "答二")
        chat(3000, "第三问", "答三")
        val history = open()
        // Rows run newest first (3000, 2000, 1000), so row 1 is the 2000 conversation.
        rows(history)[1].findViewById<View>(R.id.iv_delete)!!.performClick()
        idle()
        // The confirm dialog's delete button is found by its text.
        findText(ShadowDialog.getLatestDialog().window!!.decorView, "删除")!!.performClick()
        settle()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("第三问", "第一问"), titles(history))
        // Deleting removes that chat's messages as well as its conversation row, leaving 2 of 3
        // conversations.
        assertEquals(0, LitePal.where("chatId = ?", "2000").count(BaseMessageModel::class.java))
        assertEquals(2, LitePal.count(ChatHistoryModel::class.java))

        history.findViewById<View>(R.id.iv_clear_all)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("已清空所有聊天记录", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.empty_view)!!.visibility)
        // Clear-all empties both tables, so the sum of their counts is zero.
        assertEquals(0, LitePal.count(ChatHistoryModel::class.java) + LitePal.count(BaseMessageModel::class.java))
    }

    @Test
    fun searchWithoutMatchShowsEmptyAndChatWithoutMessagesStaysClosed() {
        chat(1000, "有消息的会话", "答")
        ChatHistoryModel(2000, 0).apply { time = 2000 }.save() // 只建了会话，还没有消息
        val history = open()
        val search = history.findViewById<EditText>(R.id.et_search)!!
        search.setText("没有这个词")
        settle()
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.empty_view)!!.visibility)
        // Whitespace-only search text acts as no filter and brings every conversation back.
        search.setText("  ")
        settle()
        assertEquals(View.GONE, history.findViewById<View>(R.id.empty_view)!!.visibility)
        // The message-less conversation sorts first by time 2000 and, with no question to title
        // it, shows 未知对话.
        assertEquals(listOf("未知对话", "有消息的会话"), titles(history))

        rows(history)[0].performClick()
        settle()
        // Opening it only shows a toast; no chat page is started and the history page stays open.
        assertEquals("无法加载该会话，请重试", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(history).nextStartedActivity)
        assertTrue(!history.isFinishing)
    }
}
