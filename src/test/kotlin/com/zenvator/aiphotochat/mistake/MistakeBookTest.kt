/*
 * Drives the mistake book screens with Robolectric. A question is entered from the home card
 * through the input page, then listed with category tabs, sort keys and totals. Other tests
 * validate the input form and its tags, edit from the detail page and count reviews there.
 * Questions live in LitePal and custom tags in TagsManager; both persist across tests and are
 * reset in clean(). Each test takes the recorded next intent and builds the target activity with
 * launch(), which first asserts the intended class. Lists are laid out by hand before any row is
 * clicked.
 */
package com.zenvator.aiphotochat.mistake

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.R
import com.google.android.material.tabs.TabLayout
import com.zenvator.aiphotochat.model.WrongQuestion
import com.zenvator.aiphotochat.ui.adapter.TagAdapter
import com.zenvator.aiphotochat.ui.adapter.WrongQuestionAdapter
import com.zenvator.aiphotochat.ui.activity.CameraActivity
import com.zenvator.aiphotochat.ui.activity.MistakeBookActivity
import com.zenvator.aiphotochat.ui.activity.WrongQuestionDetailActivity
import com.zenvator.aiphotochat.ui.activity.WrongQuestionInputActivity
import com.zenvator.aiphotochat.utils.TagsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MistakeBookTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun clean() {
        // LitePal 的库与 MMKV 在同一进程的各测试间共用
        LitePal.deleteAll(WrongQuestion::class.java)
        // An empty list resets custom tags so the input form's tag positions start from the
        // defaults.
        TagsManager.saveCustomTags(emptyList())
    }

    /**
     * Writes a real 8×8 PNG and returns its absolute path; the list leaves out questions whose
     * photo file is missing, so shown questions need a real file.
     */
    private fun photo(name: String = "q.png"): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** 在 RecyclerView 排好版后点第 position 项 */
    private fun layout(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
    }

    private fun clickItem(rv: RecyclerView, position: Int) {
        // Without the layout pass the holder lookup returns null and the !! throws.
        layout(rv)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun <T : Activity> launch(started: Intent, cls: Class<T>): T {
        // Fails on a class-name mismatch before anything is built.
        assertEquals(cls.name, started.component?.className)
        return Robolectric.buildActivity(cls, started).setup().get()
    }

    @Test
    fun addFromHomeCardThenListOpenMasterReviewAndDelete() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.linearLayout2)!!.performClick()
        val book = launch(shadowOf(main).nextStartedActivity, MistakeBookActivity::class.java)
        idle()
        assertEquals("暂无错题数据", book.findViewById<TextView>(R.id.tvEmpty)!!.text.toString())

        // 拍照录入：相机页以错题本模式打开，拍照裁剪后裁剪页这样打开录入页
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // CAMERA is granted first so the card click leads to CameraActivity; the camera and crop
        // steps are then skipped by starting the input page directly with a generated photo.
        book.findViewById<View>(R.id.cvPhotoInput)!!.performClick()
        idle()
        assertEquals(CameraActivity::class.java.name, shadowOf(book).nextStartedActivity.component?.className)
        WrongQuestionInputActivity.start(book, photo())
        val input = launch(shadowOf(book).nextStartedActivity, WrongQuestionInputActivity::class.java)
        // Tapping star2 gives importance 2, as the stored record shows.
        input.findViewById<View>(R.id.star2)!!.performClick()
        input.findViewById<View>(R.id.select)!!.performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        clickItem(sheet.findViewById(R.id.rv_categories)!!, 1) // 数学
        assertEquals("数学", input.findViewById<TextView>(R.id.select)!!.text.toString())
        clickItem(input.findViewById(R.id.group)!!, 0) // 压轴题
        // Leading and trailing spaces are trimmed before saving.
        input.findViewById<EditText>(R.id.etNote)!!.setText("  公式记错  ")
        input.findViewById<View>(R.id.btnSubmit)!!.performClick()
        idle()
        assertEquals("错题保存成功", ShadowToast.getTextOfLatestToast())
        // After a successful save the input page starts the mistake book list.
        assertEquals(MistakeBookActivity::class.java.name, shadowOf(input).nextStartedActivity.component?.className)

        val saved = LitePal.findAll(WrongQuestion::class.java).single()
        assertEquals(2, saved.importance)
        assertEquals("数学", saved.category)
        assertEquals("压轴题", saved.tags)
        assertEquals("公式记错", saved.note)

        // A freshly built list reads its totals from the database.
        val list = Robolectric.buildActivity(MistakeBookActivity::class.java).setup().get()
        idle()
        assertEquals("1", list.findViewById<TextView>(R.id.tvTotalCount)!!.text.toString())
        clickItem(list.findViewById(R.id.recyclerView)!!, 0)
        val detailIntent = shadowOf(list).nextStartedActivity
        val detail = launch(detailIntent, WrongQuestionDetailActivity::class.java)
        assertEquals("公式记错", detail.findViewById<TextView>(R.id.tvNote)!!.text.toString())
        // Each checkbox click is stored at once, as the LitePal reads below confirm: mastered true
        // and one review.
        detail.findViewById<CheckBox>(R.id.cbMastered)!!.performClick()
        detail.findViewById<CheckBox>(R.id.cbReviewLesson)!!.performClick()
        assertEquals("1", detail.findViewById<TextView>(R.id.tvCurrentReviewCount)!!.text.toString())
        val stored = LitePal.find(WrongQuestion::class.java, saved.id)
        assertTrue(stored.isMastered)
        assertEquals(1, stored.reviewCount)

        detail.findViewById<View>(R.id.btnDelete)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(detail.isFinishing)
        assertEquals(0, LitePal.count(WrongQuestion::class.java))

        // 回到列表时重新统计
        Robolectric.buildActivity(MistakeBookActivity::class.java).setup().get().also { idle() }
            .let { assertEquals("0", it.findViewById<TextView>(R.id.tvTotalCount)!!.text.toString()) }
    }
    /**
     * Saves a WrongQuestion with the given fields and asserts the save succeeded; the default path
     * rewrites the same q.png on each call.
     */
    private fun question(category: String, importance: Int, reviews: Int, mastered: Boolean, time: Long, path: String = photo(), tags: String = "注意审题") =
        WrongQuestion().apply {
            photoPath = path; this.category = category; this.importance = importance; reviewCount = reviews
            isMastered = mastered; updateTime = Date(time); this.tags = tags; note = "笔记"
        }.also { assertTrue(it.save()) }

    private fun shownIds(fragmentView: View): List<Long> {
        // Reads ids straight from the adapter in display order, so no layout pass is needed.
        val adapter = fragmentView.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as WrongQuestionAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it).id }
    }

    @Test
    fun listFiltersByCategoryTabSortsAndCountsEveryQuestion() {
        val a = question("数学", 3, 1, true, 1000)
        val b = question("数学", 1, 5, false, 3000)
        val c = question("竞赛", 2, 2, false, 2000)
        // Its photo path does not exist, so it is counted in the totals but never listed.
        question("英语", 2, 4, true, 4000, path = "/no/such/photo.png")
        val root = Robolectric.buildActivity(MistakeBookActivity::class.java).setup().get().window.decorView
        idle()
        // 统计含图片缺失的题，列表不含
        assertEquals(listOf("4", "12", "2"), listOf(R.id.tvTotalCount, R.id.tvReviewCount, R.id.tvMasteredCount)
            .map { root.findViewById<TextView>(it)!!.text.toString() })
        // Totals are 4 questions, 1+5+2+4 = 12 reviews and 2 mastered (a and the English one). The
        // default list runs newest update first: b (3000), c (2000), a (1000).
        assertEquals(listOf(b.id, c.id, a.id), shownIds(root))

        val tabs = root.findViewById<TabLayout>(R.id.tabLayout)!!
        // single() fails if the tab is missing or appears twice.
        fun tab(text: String) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == text }
        tab("竞赛") // 用过的自定义分类也有标签页
        tab("数学").select()
        // The 数学 tab shows only b and a, still newest first.
        assertEquals(listOf(b.id, a.id), shownIds(root))
        root.findViewById<View>(R.id.tvSortByImportance)!!.performClick()
        // Sorting by importance puts a (3) before b (1); toggling direction reverses that, and
        // review count then keeps ascending order: a (1) before b (5).
        assertEquals(listOf(a.id, b.id), shownIds(root))
        root.findViewById<View>(R.id.ivSortDirection)!!.performClick()
        assertEquals(listOf(b.id, a.id), shownIds(root))
        root.findViewById<View>(R.id.tvSortByReviewCount)!!.performClick()
        assertEquals(listOf(a.id, b.id), shownIds(root))
        // The total stays 4 whatever tab or sort is chosen.
        assertEquals("4", root.findViewById<TextView>(R.id.tvTotalCount)!!.text.toString())

        tab("语文").select()
        // An empty category names itself in the message, and the list is hidden.
        assertEquals("当前分类「语文」暂无数据", root.findViewById<TextView>(R.id.tvEmpty)!!.text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.recyclerView)!!.visibility)
    }

    @Test
    fun inputChecksFormInOrderAndKeepsAddedOrDeletedTagsInStep() {
        WrongQuestionInputActivity.start(RuntimeEnvironment.getApplication(), photo())
        val input = launch(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity, WrongQuestionInputActivity::class.java)
        val submit = input.findViewById<View>(R.id.btnSubmit)!!
        // Submit checks category, then note, then tags, and each field is filled only after its
        // message has shown.
        submit.performClick()
        assertEquals("请选择错题分类", ShadowToast.getTextOfLatestToast())
        input.findViewById<View>(R.id.select)!!.performClick()
        idle()
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.rv_categories)!!, 0)
        submit.performClick()
        assertEquals("请填写错题笔记", ShadowToast.getTextOfLatestToast())
        input.findViewById<EditText>(R.id.etNote)!!.setText("漏看条件")
        submit.performClick()
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast())

        val group = input.findViewById<RecyclerView>(R.id.group)!!
        val tagAdapter = group.adapter as TagAdapter
        // 默认标签长按不进入删除状态
        layout(group)
        // performLongClick returns false when no listener consumed it, so the default tag at
        // position 0 has no delete mode.
        assertFalse(group.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick())
        // The last item opens the add-tag dialog.
        clickItem(group, tagAdapter.itemCount - 1)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_tag_name)!!.setText("易错")
        dialog.findViewById<View>(R.id.btn_confirm)!!.performClick()
        idle()
        // The new tag is stored in TagsManager right away.
        assertEquals(listOf("易错"), TagsManager.loadCustomTags())
        // 新标签记为已选，也显示为已选
        assertEquals(listOf("易错"), tagAdapter.getSelectedTags())

        // 删除已选的自定义标签后它不再算作已选
        val pos = tagAdapter.itemCount - 2
        // The new tag sits just before the last item; the list is laid out again after the long
        // click so the holder at pos is current before its delete icon is clicked.
        layout(group)
        group.findViewHolderForAdapterPosition(pos)!!.itemView.performLongClick()
        idle()
        layout(group)
        group.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.iv_delete_tag)!!.performClick()
        idle()
        assertEquals(emptyList<String>(), TagsManager.loadCustomTags())
        submit.performClick()
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast())
        // Nothing is saved while the form fails its checks.
        assertEquals(0, LitePal.count(WrongQuestion::class.java))
    }

    @Test
    fun editFromDetailLoadsTheRecordAndSavesChanges() {
        // The custom tag is added first so that 自定义 in the stored tags is a known tag and shows as
        // selected.
        TagsManager.addCustomTag("自定义")
        // Tags are stored as one comma-joined string.
        val q = question("物理", 3, 0, false, 1000, tags = "思路错误,自定义")
        val detailController = Robolectric.buildActivity(WrongQuestionDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WrongQuestionDetailActivity::class.java).putExtra("extra_wrong_question_id", q.id)).setup()
        val detail = detailController.get()
        detail.findViewById<View>(R.id.btnEdit)!!.performClick()
        val edit = launch(shadowOf(detail).nextStartedActivity, WrongQuestionInputActivity::class.java)
        assertEquals("编辑错题", edit.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("保存修改", edit.findViewById<TextView>(R.id.btnSubmit)!!.text.toString())
        assertEquals("物理", edit.findViewById<TextView>(R.id.select)!!.text.toString())
        assertEquals(setOf("思路错误", "自定义"), (edit.findViewById<RecyclerView>(R.id.group)!!.adapter as TagAdapter).getSelectedTags().toSet())
        // Tapping the first star sets importance 1, as the stored record shows.
        edit.findViewById<View>(R.id.star)!!.performClick()
        edit.findViewById<EditText>(R.id.etNote)!!.setText("改过的笔记")
        edit.findViewById<View>(R.id.btnSubmit)!!.performClick()
        assertEquals("错题更新成功", ShadowToast.getTextOfLatestToast())
        // Editing ends with RESULT_OK and finishes, instead of opening the list as a new entry
        // does.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertTrue(edit.isFinishing)

        val stored = LitePal.findAll(WrongQuestion::class.java).single()
        assertEquals(listOf("改过的笔记", "思路错误,自定义", "1"), listOf(stored.note, stored.tags, stored.importance.toString()))
        // Pausing and resuming makes the detail page show the edited note.
        detailController.pause().resume()
        assertEquals("改过的笔记", detail.findViewById<TextView>(R.id.tvNote)!!.text.toString())
    }

    @Test
    fun detailRejectsBadIdsAndCountsOneReviewPerVisit() {
        val app = RuntimeEnvironment.getApplication()
        // With no id extra the page shows a toast and finishes.
        val noId = Robolectric.buildActivity(WrongQuestionDetailActivity::class.java).setup().get()
        assertEquals("错题ID无效", ShadowToast.getTextOfLatestToast())
        assertTrue(noId.isFinishing)
        val unknown = Robolectric.buildActivity(WrongQuestionDetailActivity::class.java,
            Intent(app, WrongQuestionDetailActivity::class.java).putExtra("extra_wrong_question_id", 9999L)).setup().get()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载错题详情失败"))
        assertTrue(unknown.isFinishing)

        val q = question("化学", 2, 0, true, 1000)
        val controller = Robolectric.buildActivity(WrongQuestionDetailActivity::class.java,
            Intent(app, WrongQuestionDetailActivity::class.java).putExtra("extra_wrong_question_id", q.id)).setup()
        val detail = controller.get()
        val review = detail.findViewById<CheckBox>(R.id.cbReviewLesson)!!
        // Three clicks in one visit add only one review.
        review.performClick(); review.performClick(); review.performClick()
        assertEquals(1, LitePal.find(WrongQuestion::class.java, q.id).reviewCount)
        // Pause and resume counts as a new visit, so the next click raises the count to 2.
        controller.pause().resume()
        review.performClick()
        assertEquals("2", detail.findViewById<TextView>(R.id.tvCurrentReviewCount)!!.text.toString())
        // q was saved as mastered, so this click clears the mark.
        detail.findViewById<CheckBox>(R.id.cbMastered)!!.performClick()
        assertEquals("已取消掌握标记", ShadowToast.getTextOfLatestToast())
        val stored = LitePal.find(WrongQuestion::class.java, q.id)
        assertEquals(2, stored.reviewCount)
        assertFalse(stored.isMastered)
    }
}
