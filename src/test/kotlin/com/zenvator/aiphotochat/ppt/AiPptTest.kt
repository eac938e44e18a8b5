/*
 * Drives the AI presentation flow under Robolectric: a topic typed on the note screen, the
 * streamed outline, the template choice, the generation task, the web preview and the downloaded
 * .pptx. Each test starts the app through startApp() from ChatTestBase and builds each following
 * activity from the intent the previous one started, read with shadowOf(...).nextStartedActivity.
 * The screens are therefore stepped through in the order the app opens them. Waits go through
 * waitUntil with 20_000 as the limit argument. The private helpers find views by their text,
 * choose items from bottom lists and read the message of the latest AlertDialog.
 */
package com.zenvator.aiphotochat.ppt

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenvator.aiphotochat.chat.ChatTestBase
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.model.PPTTempleteData
import com.zenvator.aiphotochat.ui.activity.AiCreateContentActivity
import com.zenvator.aiphotochat.ui.activity.NoteDetailActivity
import com.zenvator.aiphotochat.ui.activity.PPTTemplateSelectActivity
import com.zenvator.aiphotochat.ui.activity.PptTaskActivity
import com.zenvator.aiphotochat.ui.activity.PptWebActivity
import com.zenvator.aiphotochat.ui.adapter.PPTTempleteAdapter
import com.zenvator.aiphotochat.ui.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/** AI PPT from the Home card to the downloaded .pptx. */
@RunWith(RobolectricTestRunner::class)
class AiPptTest : ChatTestBase() {

    /**
     * Clicks the Home card with id linearLayout4 and builds NoteDetailActivity from the intent
     * that click started. If the click starts no activity, the build gets a null intent.
     */
    private fun openNoteDetail(): NoteDetailActivity {
        val main = startApp()
        // first throws NoSuchElementException if no HomeFragment is attached.
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        home.requireView().findViewById<View>(R.id.linearLayout4).performClick()
        return Robolectric.buildActivity(NoteDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun openTemplates(content: String): PPTTemplateSelectActivity {
        val from = startApp()
        PPTTemplateSelectActivity.start(from, content)
        val activity = Robolectric.buildActivity(
            PPTTemplateSelectActivity::class.java, shadowOf(from).nextStartedActivity
        ).setup().get()
        // The grid fills in asynchronously, so the activity is returned only once the adapter
        // holds at least one template.
        waitUntil("templates", 20_000) { activity.binding.recycler.adapter!!.itemCount > 0 }
        return activity
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out. Forcing an exact
     * 1080 by 1920 pixel size makes the holder at the given position exist, and the !! fails if
     * that position is still off screen.
     */
    private fun itemView(recycler: RecyclerView, position: Int): View {
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * checking the view itself before its children. Substrings do not match, and it returns null
     * when nothing matches.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** Picks [text] in the bottom list that [opener] shows. */
    private fun pick(opener: View, text: String) {
        opener.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The list opens as a dialog, so the search runs through that dialog's decor view and not
        // through the activity.
        var row = findText(ShadowDialog.getLatestDialog().window!!.decorView, text)
        // The matching TextView is often only a label inside the clickable row, so the search
        // climbs through the parents to the first view that has a click listener. If none has one,
        // row becomes null and the !! below fails.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Throws ClassCastException if the latest dialog is not an AppCompat AlertDialog.
     */
    private fun latestMessage(): String =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun outlineIsStreamedEditedThenTemplatePreviewAndPptxDownload() {
        val note = openNoteDetail()
        // The note screen's grid is expected to hold exactly 7 templates.
        waitUntil("template grid", 20_000) { note.binding.recycler.adapter!!.itemCount == 7 }
        note.binding.etInput.setText("年度工作总结")
        pick(note.binding.language, "英文")
        pick(note.binding.style, "商务/现代")
        note.binding.send.performClick()
        val createIntent = shadowOf(note).nextStartedActivity
        assertEquals(AiCreateContentActivity::class.java.name, createIntent.component?.className)
        // The extra combines the chosen language, the chosen style and the typed topic into one
        // prompt, with no separator before the topic text.
        assertEquals("语言:英文,风格:商务/现代这是主题:年度工作总结", createIntent.getStringExtra("extra_initial_text"))

        // the outline streams in read-only; once done it can be edited
        val create = Robolectric.buildActivity(AiCreateContentActivity::class.java, createIntent).setup().get()
        // The button becomes enabled only when the outline has finished streaming, so this wait
        // also serves as the completion signal.
        waitUntil("outline", 20_000) { create.binding.btn.isEnabled }
        assertEquals("PPT大纲-生成完成", create.binding.tvTitle.text.toString())
        assertTrue(create.binding.textView.text.toString().contains("语言:英文,风格:商务/现代这是主题:年度工作总结"))
        assertTrue(create.binding.textView.isFocusable)
        // Replaces the generated outline. The slide text checked later comes from this edited
        // version, not from the streamed one.
        create.binding.textView.setText("# 年度工作总结\n## 业绩回顾\n- 销售增长三成\n## 明年计划\n- 开拓西部市场")
        create.binding.btn.performClick()

        val select = Robolectric.buildActivity(
            PPTTemplateSelectActivity::class.java, shadowOf(create).nextStartedActivity
        ).setup().get()
        waitUntil("templates", 20_000) { select.binding.recycler.adapter!!.itemCount == 7 }
        // style tab "中国风" leaves its one template; it is picked and started
        findText(select.binding.magicIndicatorStyle, "中国风")!!.performClick()
        val adapter = select.binding.recycler.adapter as PPTTempleteAdapter
        assertEquals(listOf("tpl-chinese-red"), adapter.data.map { it.id })
        itemView(select.binding.recycler, 0).performClick()
        // Clicking a row records its adapter position as checkIndex, which the start button reads.
        assertEquals(0, adapter.checkIndex)
        select.binding.start.performClick()

        val task = Robolectric.buildActivity(PptTaskActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        // The download button becomes visible only after the task succeeds. The main button then
        // changes to the preview label.
        waitUntil("task", 20_000) { task.binding.download.visibility == View.VISIBLE }
        assertEquals("预览PPT", task.binding.btn.text.toString())

        // preview: the page the task handed back, in a WebView
        task.binding.btn.performClick()
        val webIntent = shadowOf(task).nextStartedActivity
        val web = Robolectric.buildActivity(PptWebActivity::class.java, webIntent).setup().get()
        val webView = web.binding.webLayout.getChildAt(0) as WebView
        // The WebView is added to webLayout in code as its first child. It loads the preview URL
        // unchanged from the intent's "url" extra.
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("/api/ppt/preview?id="))
        assertEquals(webIntent.getStringExtra("url"), shadowOf(webView).lastLoadedUrl)

        // download: the .pptx holds the edited outline
        task.binding.download.performClick()
        // The download button's label changes once the file has been written. The same step shows
        // a dialog whose message holds the saved path.
        waitUntil("download", 20_000) { task.binding.download.text.toString() == "打开文件" }
        val message = latestMessage()
        assertTrue(message, message.startsWith("PPT已保存，保存路径为："))
        // The path is everything in the message after the fixed prefix.
        val file = File(message.removePrefix("PPT已保存，保存路径为："))
        assertTrue(file.name.endsWith(".pptx"))
        ZipFile(file).use { zip ->
            val slides = zip.entries().toList().filter { it.name.matches(Regex("ppt/slides/slide\\d+\\.xml")) }
            // The raw XML of all slides is joined into one string, so the check below can find
            // words from both sections of the edited outline wherever they ended up.
            val text = slides.joinToString { zip.getInputStream(it).readBytes().toString(Charsets.UTF_8) }
            assertTrue(text.contains("业绩回顾") && text.contains("开拓西部市场"))
        }
        // 打开 offers the file to the apps that view presentations
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(task).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The one-argument getParcelableExtra is deprecated on newer APIs, which is why the
        // warning is suppressed.
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // This is the standard MIME type for .pptx presentations.
        assertEquals("application/vnd.openxmlformats-officedocument.presentationml.presentation", view.type)
        // A URI string encodes spaces as %20, so the file name is encoded the same way before it
        // is compared with the end of the URI.
        assertTrue(view.data.toString().endsWith(file.name.replace(" ", "%20")))
    }

    @Test
    fun topicUnderFiveCharactersIsRefused() {
        val note = openNoteDetail()
        // With nothing typed, sending is refused with the empty-content toast.
        note.binding.send.performClick()
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast())
        // This topic has 4 characters, one short of the 5-character minimum, so the length toast
        // is shown.
        note.binding.etInput.setText("年度总结")
        note.binding.send.performClick()
        assertEquals("内容不能少于5字", ShadowToast.getTextOfLatestToast())
        // Neither refusal starts the next screen.
        assertNull(shadowOf(note).nextStartedActivity)
    }

    @Test
    fun startNeedsAChosenTemplateUnlessRandomIsTicked() {
        val select = openTemplates("# 主题\n## 一\n- 甲")
        select.binding.start.performClick()
        // Without a chosen template and with the random box unticked, start only shows a toast.
        assertEquals("请选择PPT文档", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(select).nextStartedActivity)

        // With the random box ticked, start sets checkIndex to one of the 7 templates itself and
        // opens the task screen.
        select.binding.checkBox.isChecked = true
        select.binding.start.performClick()
        val adapter = select.binding.recycler.adapter as PPTTempleteAdapter
        assertTrue(adapter.checkIndex in 0 until 7)
        assertEquals(PptTaskActivity::class.java.name, shadowOf(select).nextStartedActivity.component?.className)
    }

    @Test
    fun aRefusedTaskShowsTheServerErrorAndOffersRetry() {
        val from = startApp()
        // The task starts directly with the template id "tpl-none", which the server is expected
        // to reject with the template-not-found error shown below.
        PptTaskActivity.start(from, PPTTempleteData("tpl-none", "中国风", "红色"), "# 主题\n## 一\n- 甲")
        val task = Robolectric.buildActivity(PptTaskActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        waitUntil("failure", 20_000) { task.binding.btn.text.toString() == "创建任务失败" }
        assertEquals("创建任务失败，错误信息：模板不存在", latestMessage())
        // The same error appears both in the dialog and in the info text on the page, and download
        // stays hidden.
        assertEquals("创建任务失败，错误信息：模板不存在", task.binding.info.text.toString())
        assertEquals(View.GONE, task.binding.download.visibility)

        // 重试 asks again and, refused again, shows a new dialog
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Reference inequality (!==) makes the wait last until a different AlertDialog object is
        // the latest one, so the first dialog still being shown cannot pass the check.
        waitUntil("second refusal", 20_000) { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !== first } }
        assertEquals("创建任务失败，错误信息：模板不存在", latestMessage())
    }
}
