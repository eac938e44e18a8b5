/*
 * Exercises the buttons under a finished answer through clickText, which climbs from a visible
 * label to the nearest view with a click listener. The copy test also flips the all-files-access
 * app op on the shadow AppOpsManager. When the op is errored, export shows a permission toast.
 * When it is allowed, export opens a dialog whose message names a .txt file under
 * LocalConfig.TEXT_SAVE_PATH that holds the answer. The read-aloud test stops playback through the
 * disableVoice view, then regenerates and checks that a second question and answer are appended.
 */
package com.zenvator.aiphotochat.chat

import android.app.AppOpsManager
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.config.LocalConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The action bar under a finished answer: copy, export txt, read aloud, regenerate. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AnswerActionsTest : ChatTestBase() {

    /**
     * Sets the mode for this app's uid and package, the pair an app-op check is made against.
     */
    private fun allFilesAccess(mode: Int) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
    }

    @Test
    fun copyAndExportTheAnswer() {
        ShadowEnvironment.addExternalDir("sdcard")   // a device has one; the all-files check reads it
        val chat = openChatFromHome(startApp())
        val answer = ask(chat, "写一句关于春天的话")
        val row = row(chat, 1)

        clickText(row, "复制")
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        val clipboard = chat.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds exactly the answer's msg text returned by ask().
        assertEquals(answer, clipboard.primaryClip!!.getItemAt(0).text.toString())

        allFilesAccess(AppOpsManager.MODE_ERRORED)
        clickText(row, "导出txt")
        assertEquals("没有存储权限，请授予存储权限", ShadowToast.getTextOfLatestToast())

        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        clickText(row(chat, 1), "导出txt")
        val dialog = ShadowDialog.getLatestDialog()
        val message = shownText(dialog.window!!.decorView)
        // Takes the text after the label up to the end of that line. For example,
        // "保存路径为：/x/a.txt\nmore" gives "/x/a.txt".
        val path = message.substringAfter("保存路径为：").lineSequence().first()
        assertTrue(path, path.startsWith(LocalConfig.TEXT_SAVE_PATH) && path.endsWith(".txt"))
        assertEquals(answer, File(path).readText())
    }

    @Test
    fun readAloudThenStopAndRegenerate() {
        // Every data source reports a 60,000 ms duration and a preparation delay of 0, so playback
        // can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val chat = openChatFromHome(startApp())
        ask(chat, "读给我听：你好，世界。")
        val stopVoice = chat.requireActivity().findViewById<View>(R.id.disableVoice)
        assertEquals(View.GONE, stopVoice.visibility)

        clickText(row(chat, 1), "朗读")
        waitUntil("speech to play") { stopVoice.visibility == View.VISIBLE }
        stopVoice.performClick()
        assertEquals(View.GONE, stopVoice.visibility)

        clickText(row(chat, 1), "重新生成")
        // Regenerate starts asking at once, before the looper is pumped.
        assertTrue(chat.isAsking)
        waitAnswered(chat)
        assertEquals(listOf(2, 10004, 2, 10004), chat.adapter.data.map { it.itemType })
        // The regenerated round repeats the original question as a new item at index 2.
        assertEquals("读给我听：你好，世界。", chat.adapter.data[2].msg)
    }
}
