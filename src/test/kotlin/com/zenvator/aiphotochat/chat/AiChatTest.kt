/*
 * Runs end-to-end chat tests starting from MainActivity. ChatTestBase's startApp and
 * openChatFromHome reach the chat fragment, questions are typed and sent through its views, and
 * the assertions read the adapter's items and the text shown in the list rows. The first test
 * follows one question through the streamed answer, the background save in HistoryManager, and
 * ChatHistoryActivity back into a reopened chat. The second attaches a picture and a video through
 * the input's upload view and checks that their uploaded URLs appear in the answer.
 */
package com.zenvator.aiphotochat.chat

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.helper.HistoryManager
import com.zenvator.aiphotochat.ui.activity.ChatHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Home "AI 对话" card -> chat -> streamed answer shown, saved, and restored from the history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AiChatTest : ChatTestBase() {

    @Test
    fun questionGetsStreamedAnswerThatHistoryRestores() {
        val main = startApp()
        val chat = openChatFromHome(main)
        // The stop control is visible only while an answer is being asked.
        val stop = chat.requireView().findViewById<View>(R.id.stopChatLayout)

        chat.inputView.setText("勾股定理是什么？")
        chat.sendView.performClick()
        // Checked right after send, before waitAnswered pumps the looper.
        assertEquals(View.VISIBLE, stop.visibility)
        waitAnswered(chat)

        // Exactly two items: the question (type 2) followed by the answer (10004, the type
        // waitAnswered treats as the finished answer).
        assertEquals(listOf(2, 10004), chat.adapter.data.map { it.itemType })
        assertEquals(View.GONE, stop.visibility)
        val answer = row(chat, 1)
        val shown = shownText(answer)
        // Each assertTrue passes the whole shown text as its message, so a failure prints the full
        // row.
        assertTrue(shown, shown.contains("你的问题是：勾股定理是什么？"))
        assertTrue(shown, shown.contains("收到的 1 条消息"))
        assertTrue(shown, shown.contains("已深度思考"))        // the reasoning, shown whole
        assertTrue(shown, shown.contains("按原文复述作答。"))
        assertTrue(shown, shown.contains("由AI图文对话大模型生成"))
        assertEquals(View.GONE, answer.findViewById<View>(R.id.loadingView).visibility)
        assertEquals(View.VISIBLE, answer.findViewById<View>(R.id.againActionLayout).visibility)

        // saved in the background: the question and the answer under this chat's id
        waitUntil("the conversation to be saved") { HistoryManager.sync().getMessagesByChatId(chat.currentChatId).size == 2 }

        // the chat's history button lists the conversation; opening it restores both messages
        chat.requireActivity().findViewById<View>(R.id.history).performClick()
        // openStarted pauses and stops the chat activity before it launches the history screen.
        val history = openStarted(chat.requireActivity(), ChatHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.recycler_view)
        // Finds the conversation by its question text among the rows currently laid out, and
        // returns null until the list has bound it.
        fun saved() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { shownText(it).contains("勾股定理是什么？") }
        waitUntil("the saved conversation in the history") { saved() != null }
        saved()!!.performClick()
        // Tapping the row queues a chat intent; the test waits for that intent before launching
        // it.
        waitUntil("the chat screen to be started") { shadowOf(history).peekNextStartedActivity() != null }
        val reopened = openStartedChat(history)
        waitUntil("the restored messages") { reopened.adapter.data.size == 2 }
        // The reopened chat holds the question and the first chat's answer text verbatim.
        assertEquals(listOf("勾股定理是什么？", chat.adapter.data[1].msg), reopened.adapter.data.map { it.msg })
        val restored = row(reopened, 1)
        assertTrue(shownText(restored).contains("你的问题是：勾股定理是什么？"))
        assertEquals(View.GONE, restored.findViewById<View>(R.id.loadingView).visibility)
    }

    @Test
    fun attachedPictureAndVideoGoWithTheQuestion() {
        val chat = openChatFromHome(startApp())
        val dir = chat.requireContext().cacheDir
        // An 8x8 PNG and a 64-byte file holding bytes 0 to 63. The contents only need to exist for
        // the upload.
        val picture = File(dir, "shape.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val video = File(dir, "clip.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // addFile is passed 0 for the picture and 2 for the video. Each upload is awaited through
        // the growth of deepSeekUploadUsableList.
        chat.chatInputV2View.uploadView.addFile(picture.path, 0)
        waitUntil("the picture upload") { chat.chatInputV2View.deepSeekUploadUsableList.size == 1 }
        chat.chatInputV2View.uploadView.addFile(video.path, 2)
        waitUntil("both uploads") { chat.chatInputV2View.deepSeekUploadUsableList.size == 2 }
        // The uploaded entries' text values, which the answer below must echo.
        val urls = chat.chatInputV2View.deepSeekUploadUsableList.map { it.text }

        val answer = ask(chat, "图里是什么颜色的形状")
        // The two attachments become their own items, placed ahead of the question and the answer.
        assertEquals(listOf(100030, 100032, 2, 10004), chat.adapter.data.map { it.itemType })
        // The URLs are joined with 、 in upload order, so the picture's URL comes first.
        assertTrue(answer, answer.contains("随问题发来的图片：" + urls.joinToString("、")))
        assertTrue(answer, answer.contains("你的问题是：图里是什么颜色的形状"))
    }
}
