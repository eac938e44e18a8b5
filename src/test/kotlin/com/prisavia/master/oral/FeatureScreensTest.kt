/*
 * Robolectric tests for the teacher picker and the one-time component install flow. The first test
 * checks that the picker lists five entries, and that tapping one starts the chat screen with that
 * teacher set in OralChatActivity.data. The second walks InstallerSo from its confirm dialog to
 * Guide3Activity, which unpacks a prepared archive. It then checks that installSoIfNeed no longer
 * asks. settle drives the paused main looper in steps until a condition holds.
 */
package com.prisavia.master.oral

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.prisavia.master.oral_practice.activity.Guide3Activity
import com.prisavia.master.oral_practice.activity.OralChatActivity
import com.prisavia.master.oral_practice.activity.OralChatObjectSelectActivity
import com.prisavia.master.oral_practice.utils.InstallerSo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.io.RandomAccessFile
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class FeatureScreensTest {

    /**
     * Polls for up to 10 s of wall time, advancing the main looper 20 ms between checks so posted
     * work and layout can run.
     */
    private fun settle(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun objectSelectListsTheTeachersAndOpensTheChosenOne() {
        val select = Robolectric.buildActivity(OralChatObjectSelectActivity::class.java).setup().get()
        val list = select.findViewById<androidx.recyclerview.widget.RecyclerView>(com.prisavia.master.func.R.id.recyclerView)
        assertEquals(5, list.adapter!!.itemCount)
        // View holders exist only for laid-out rows, so row 3 is scrolled to and layout is allowed
        // to run before its view is clicked.
        list.scrollToPosition(3)
        settle { list.findViewHolderForAdapterPosition(3) != null }
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val started = shadowOf(select).nextStartedActivity
        assertEquals(OralChatActivity::class.java.name, started.component?.className)
        // The chosen teacher is read from the static OralChatActivity.data rather than from the
        // started Intent.
        assertEquals("澜语老师", OralChatActivity.data.name)
        assertEquals(86, OralChatActivity.data.toneCode)
    }

    @Test
    fun missingComponentsLeadToGuideWhichUnpacksThemOnce() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(OralChatObjectSelectActivity::class.java).setup().get()
        // not installed: the user is asked, and confirming opens the guide
        assertTrue(InstallerSo.installSoIfNeed(host))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the dialog button so the guide's start is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val guideIntent = shadowOf(host).nextStartedActivity
        assertEquals(Guide3Activity::class.java.name, guideIntent.component?.className)
        // The guide must be started in a new task.
        assertTrue(guideIntent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // a complete download is on disk (its size is the expected length): it is only unpacked
        val zip = File(app.filesDir, "allso.zip")
        // Two empty directory entries are enough for the directory check below; no library files
        // are written.
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("allso/arm64-v8a/"))
            it.putNextEntry(ZipEntry("allso/armeabi-v7a/"))
        }
        RandomAccessFile(zip, "rw").use { it.setLength(Guide3Activity.length) }
        val guide = Robolectric.buildActivity(Guide3Activity::class.java, guideIntent).setup().get()
        // The next button appears only after unpacking finishes, so its visibility is the signal
        // to wait for.
        settle { guide.binding.next.visibility == View.VISIBLE }
        assertEquals("初始化完成，请进入软件", guide.binding.downloadInfo.text.toString())
        assertTrue(File(app.filesDir, "allso/arm64-v8a").isDirectory)
        guide.binding.next.performClick()
        assertTrue(guide.isFinishing)
        // After unpacking, a second call returns false.
        assertFalse(InstallerSo.installSoIfNeed(host))
    }
}
