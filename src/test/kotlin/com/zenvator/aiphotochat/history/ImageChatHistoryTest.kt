/*
 * Checks the image chat history page. Records saved through ImageChatHistoryHelper are listed
 * newest first. A tap reopens the image Q&A screen and passes the record's message, image path and
 * upload model as extras. Delete and clear each pass through an AlertDialog before LitePal is
 * changed. The second test covers titles cut at twenty characters, an empty message, cancelling
 * the clear dialog and deleting down to an empty list.
 */
package com.zenvator.aiphotochat.history

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.helper.ImageChatHistoryHelper
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.model.ImageChatHistoryModel
import com.zenvator.aiphotochat.ui.activity.CompletionsImageActivity
import com.zenvator.aiphotochat.ui.activity.ImageChatHistoryActivity
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class ImageChatHistoryTest {

    @Before
    fun clean() {
        // LitePal 的库在同一进程的各测试间共用
        LitePal.deleteAll(ImageChatHistoryModel::class.java)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** 图文问答页保存历史的方式 */
    private fun save(chatId: Long, message: String) {
        val model = CompletionsImageUploadModel().apply {
            // The url and path embed chatId so later checks can tell which record came back; 30×20
            // are the sizes expected in the reopened extra.
            url = "https://upload.example/$chatId.png"; imagePath = "/sdcard/$chatId.png"; imageWidth = 30; imageHeight = 20
        }
        assertTrue(ImageChatHistoryHelper.saveImageChatHistory(chatId, message, model))
        // Without the pause, two saves in the same millisecond could tie on time and list in
        // either order.
        Thread.sleep(2) // time 列按毫秒排序
    }

    private fun rows(activity: ImageChatHistoryActivity): List<View> {
        val rv = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Manual layout creates holders for every row; a row missing from the 4000 px height would
        // make the !! below throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun titles(activity: ImageChatHistoryActivity) =
        rows(activity).map { it.findViewById<TextView>(R.id.title)!!.text.toString() }

    /**
     * Idles before clicking so the dialog is showing, and again after so the button's work (toast,
     * list refresh) has run.
     */
    private fun confirm(positive: Boolean) {
        idle()
        val button = if (positive) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    @Test
    fun historyFromImageChatListsReopensDeletesAndClears() {
        save(1, "这道几何题的辅助线应该怎么画")
        save(2, "识别图中文字")
        val imageChat = Robolectric.buildActivity(CompletionsImageActivity::class.java).setup().get()
        idle()
        imageChat.findViewById<View>(R.id.history)!!.performClick()
        val started = shadowOf(imageChat).nextStartedActivity
        assertEquals(ImageChatHistoryActivity::class.java.name, started.component?.className)
        val history = Robolectric.buildActivity(ImageChatHistoryActivity::class.java, started).setup().get()
        // chatId 2 was saved last, so it lists first.
        assertEquals(listOf("识别图中文字", "这道几何题的辅助线应该怎么画"), titles(history))

        // Row 1 is the older record, chatId 1.
        rows(history)[1].performClick()
        val reopen = shadowOf(history).nextStartedActivity
        assertEquals(CompletionsImageActivity::class.java.name, reopen.component?.className)
        assertEquals("这道几何题的辅助线应该怎么画", reopen.getStringExtra("msg"))
        assertEquals("/sdcard/1.png", reopen.getStringExtra("imagePath"))
        // The upload model travels as a Parcelable and must come back with its url and the 30×20
        // size intact.
        val model = reopen.getParcelableExtra<CompletionsImageUploadModel>("model")!!
        assertEquals(listOf("https://upload.example/1.png", "30", "20"), listOf(model.url, "${model.imageWidth}", "${model.imageHeight}"))

        // Row 0 is chatId 2, leaving only the geometry question.
        rows(history)[0].findViewById<View>(R.id.delete)!!.performClick()
        confirm(true)
        assertEquals("已删除", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("这道几何题的辅助线应该怎么画"), titles(history))
        assertEquals(1, LitePal.count(ImageChatHistoryModel::class.java))

        history.findViewById<View>(R.id.clear)!!.performClick()
        confirm(true)
        assertEquals("已清空所有历史记录", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.empty_view)!!.visibility)
        assertEquals(0, LitePal.count(ImageChatHistoryModel::class.java))
    }

    @Test
    fun titlesAreCutAtTwentyCharsAndDeletingTheLastRowShowsEmpty() {
        // Exactly 20 characters stays whole, 21 are cut to the first 20 plus "...", and an empty
        // message shows 新对话.
        save(1, "一二三四五六七八九十一二三四五六七八九十")
        save(2, "一二三四五六七八九十一二三四五六七八九十多")
        save(3, "")
        val history = Robolectric.buildActivity(ImageChatHistoryActivity::class.java).setup().get()
        assertEquals(listOf("新对话", "一二三四五六七八九十一二三四五六七八九十...", "一二三四五六七八九十一二三四五六七八九十"), titles(history))

        history.findViewById<View>(R.id.clear)!!.performClick()
        // Cancelling the clear dialog keeps all three rows.
        confirm(false)
        assertEquals(3, rows(history).size)
        // Always deletes row 0, since the rest shift up after each delete.
        repeat(3) {
            rows(history)[0].findViewById<View>(R.id.delete)!!.performClick()
            confirm(true)
        }
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.empty_view)!!.visibility)
        // Once the last row is gone the list is hidden and the empty view shown.
        assertEquals(View.GONE, history.findViewById<View>(R.id.recycler_view)!!.visibility)
    }
}
