/*
 * Runs the image question screen end to end on top of ChatTestBase. A generated PNG is uploaded
 * through CompletionsImageHelper, and the screen is started with the resulting upload model. The
 * tests wait until the fragment stops asking before reading the last adapter item. The answers
 * checked here echo the question, and for the first question the uploaded url too, so assertions
 * can tell what was sent. One test adds a follow-up and checks that only the first question is
 * saved to history; the other reopens that record from the history page.
 */
package com.zenvator.aiphotochat.imagechat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.zenvator.aiphotochat.chat.ChatTestBase
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.helper.CompletionsImageHelper
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.model.ImageChatHistoryModel
import com.zenvator.aiphotochat.ui.activity.CompletionsImageActivity
import com.zenvator.aiphotochat.ui.activity.ImageChatHistoryActivity
import com.zenvator.aiphotochat.ui.adapter.MessageAdapter
import com.zenvator.aiphotochat.ui.fragment.CompletionsImageFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** image + prompt -> streamed answer, follow-up, a new picture, saved to image chat history. */
@RunWith(RobolectricTestRunner::class)
class CompletionsImageTest : ChatTestBase() {

    /**
     * Set by openWithAnsweredQuestion, which each test calls first; the second test reassigns
     * screen and fragment when it reopens the record.
     */
    private lateinit var screen: CompletionsImageActivity
    private lateinit var fragment: CompletionsImageFragment
    private lateinit var first: CompletionsImageUploadModel

    /**
     * Writes a blank 40×30 RGB PNG into the screen's cache directory and returns its path; screen
     * must already be initialised.
     */
    private fun picture(name: String): String {
        val file = File(screen.cacheDir, name)
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        return file.path
    }

    /** As the camera screen does: the photo is uploaded, then the image Q&A screen is started with it. */
    private fun openWithAnsweredQuestion() {
        val main = startApp()
        first = CompletionsImageUploadModel()
        first.imagePath = File(main.cacheDir, "question.png").path
        // The file must exist before its path is handed to the upload, and the stored width and
        // height match the 40×30 image.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", File(first.imagePath))
        first.imageWidth = 40
        first.imageHeight = 30
        // getOrThrow fails the test at once if the upload Result is a failure, instead of carrying
        // no url forward.
        first.url = runBlocking { CompletionsImageHelper.uploadByCoroutine(first.imagePath) }.getOrThrow()

        CompletionsImageActivity.start(main, "这道题怎么解？", "解题", "", first)
        // The start call only records an intent on main; the activity is built from that intent.
        screen = Robolectric.buildActivity(CompletionsImageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fragment = screen.supportFragmentManager.fragments.filterIsInstance<CompletionsImageFragment>().single()
        // Gives the streamed answer up to 20 seconds to finish.
        waitUntil("answer", 20_000) { !fragment.isAsking }
    }

    private fun lastAnswer(): String {
        val answer = fragment.cloneAdapterData().last()
        // Asserting the item type keeps a row that is not an answer from passing as one.
        assertEquals(10004, answer.itemType)
        return answer.msg!!
    }

    @Test
    fun imageQuestionIsAnsweredWithItsPictureFollowedUpAndSaved() {
        openWithAnsweredQuestion()
        // The answer text is the assertion message, so a failure shows what came back.
        assertTrue(lastAnswer(), lastAnswer().startsWith("你的问题是：这道题怎么解？"))
        assertTrue(lastAnswer(), lastAnswer().contains(first.url))
        val history = LitePal.findAll(ImageChatHistoryModel::class.java)
        assertEquals(listOf("这道题怎么解？"), history.map { it.message })
        assertEquals(first.url, history[0].imageUrl)

        screen.findViewById<EditText>(R.id.inputEdit).setText("再讲详细一点")
        screen.findViewById<View>(R.id.send).performClick()
        waitUntil("follow-up answer", 20_000) { !fragment.isAsking }
        assertTrue(lastAnswer(), lastAnswer().startsWith("你的问题是：再讲详细一点"))
        // The echoed answer counts questions, so the follow-up is the second one asked on this
        // screen.
        assertTrue(lastAnswer(), lastAnswer().contains("第 2 次提问"))
        // the picture went with the first question only
        assertEquals(1, LitePal.findAll(ImageChatHistoryModel::class.java).size)
    }

    private fun firstRow(list: RecyclerView): View {
        // Manual layout so row 0 has a view holder to click or read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun reopenedConversationShowsItsQuestion() {
        openWithAnsweredQuestion()
        screen.findViewById<View>(R.id.history).performClick()
        val history = Robolectric.buildActivity(ImageChatHistoryActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The only history row is the question just answered.
        firstRow(history.findViewById(R.id.recycler_view)).performClick()

        screen = Robolectric.buildActivity(CompletionsImageActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        fragment = screen.supportFragmentManager.fragments.filterIsInstance<CompletionsImageFragment>().single()
        waitUntil("answer", 20_000) { !fragment.isAsking }
        assertTrue(lastAnswer(), lastAnswer().startsWith("你的问题是：这道题怎么解？"))
        // The first chat row's bubble shows the question's own text.
        val bubble = firstRow(fragment.requireView().findViewById(R.id.rv)).findViewById<TextView>(R.id.msg)
        assertEquals("这道题怎么解？", bubble.text.toString())
        // the question's own text, which a follow-up sends again as context
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rv).adapter as MessageAdapter
        assertEquals("这道题怎么解？", rows.data.first().msg)
    }

}
