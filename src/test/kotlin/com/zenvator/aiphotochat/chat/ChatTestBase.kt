package com.zenvator.aiphotochat.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.helper.ChatHostHelper
import com.zenvator.aiphotochat.ui.activity.ChatActivityV4Kt
import com.zenvator.aiphotochat.ui.fragment.ChatFragmentV4Kt
import com.zenvator.aiphotochat.ui.fragment.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.StandInServer
import java.time.Duration

/** Shared steps of the chat tests: start the app as the user does, open the chat, ask, find views. */
abstract class ChatTestBase {

    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        StandInServer.start()
    }

    @After
    fun closeActivities() {
        // EventBus is process-wide: screens left alive would still take the next test's events.
        controllers.asReversed().forEach { c ->
            runCatching { c.pause() }
            runCatching { c.stop() }
            runCatching { c.destroy() }
        }
    }

    fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun waitUntil(what: String, timeoutMs: Long = 30_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val c = if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)
        controllers.add(c)
        return c.setup().get()
    }

    /** MainActivity with its start-up chain done far enough that ChatHostHelper has a host. */
    fun startApp(): MainActivity {
        val main = launch(MainActivity::class.java)
        waitUntil("chat host lookup") { ChatHostHelper.isSucceed() }
        return main
    }

    fun home(main: MainActivity): HomeFragment =
        main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /** Starts the screen that [from] asked for, the way the system would: [from] goes to the background. */
    fun <T : Activity> openStarted(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        controllers.first { it.get() === from }.let { runCatching { it.pause() }; runCatching { it.stop() } }
        return launch(cls, intent)
    }

    fun openStartedChat(from: Activity): ChatFragmentV4Kt = chatFragment(openStarted(from, ChatActivityV4Kt::class.java))

    fun chatFragment(chat: ChatActivityV4Kt): ChatFragmentV4Kt {
        idle()
        return chat.supportFragmentManager.fragments.first { it is ChatFragmentV4Kt } as ChatFragmentV4Kt
    }

    fun openChatFromHome(main: MainActivity): ChatFragmentV4Kt {
        home(main).requireView().findViewById<View>(R.id.shapeLinearLayout2).performClick()
        return openStartedChat(main)
    }

    fun waitAnswered(frag: ChatFragmentV4Kt) = waitUntil("the answer") {
        !frag.isAsking && frag.adapter.data.lastOrNull()?.let { it.itemType == 10004 && it.isFinished } == true
    }

    /** Types into the chat input and presses send, then waits for the streamed answer to finish. */
    fun ask(frag: ChatFragmentV4Kt, question: String): String {
        frag.inputView.setText(question)
        frag.sendView.performClick()
        waitAnswered(frag)
        return frag.adapter.data.last().msg
    }

    /** The row view the chat list shows for the item at [position]. */
    fun row(frag: ChatFragmentV4Kt, position: Int): View {
        val list = frag.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(position)
        idle(50)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun texts(root: View): List<TextView> {
        val out = mutableListOf<TextView>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) out.add(v)
            if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun shownText(root: View): String = texts(root).joinToString("\n") { it.text.toString() }

    /** Clicks the nearest clickable view around the visible text [text]. */
    fun clickText(root: View, text: String) {
        var v: View? = texts(root).firstOrNull { it.text.toString() == text }
            ?: throw AssertionError("no text \"$text\" in:\n" + shownText(root))
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: throw AssertionError("\"$text\" is not clickable")).performClick()
        idle()
    }
}
