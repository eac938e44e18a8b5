/*
 * Tests ChatAudioV2Activity: picking an audio or video file through the system picker, the checks
 * on its type, length and tracks, transcription, and questions asked about the transcript. open()
 * starts the app, opens the screen, waits for the host config and the empty view, then sets the
 * all-files access mode. Media files are described through Robolectric's MediaExtractor and
 * MediaPlayer shadows before they are picked. pick() then returns the file as the picker's result.
 * Answers are read from the fragment's adapter data.
 */
package com.zenvator.aiphotochat.screens

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenvator.aiphotochat.chat.ChatTestBase
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.config.LocalConfig
import com.zenvator.aiphotochat.helper.AskTipsHelper
import com.zenvator.aiphotochat.helper.DynamicHostConfig
import com.zenvator.aiphotochat.model.IssueModel
import com.zenvator.aiphotochat.model.ParamMessageModel
import com.zenvator.aiphotochat.ui.activity.ChatAudioV2Activity
import com.zenvator.aiphotochat.ui.fragment.ChatAudioV2FragmentKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** ChatAudioV2Activity, an audio or video file is picked, checked, transcribed and asked about. */
@RunWith(RobolectricTestRunner::class)
class ChatAudioV2Test : ChatTestBase() {

    /**
     * An AAC (audio/mp4a-latm) format, mono at 44100 Hz. Files registered with it have one audio
     * track.
     */
    private val sound = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1)
    private lateinit var screen: ChatAudioV2Activity
    private lateinit var fragment: ChatAudioV2FragmentKt

    private fun open(storageGranted: Boolean = true) {
        val main = startApp()
        ChatAudioV2Activity.start(main)
        screen = Robolectric.buildActivity(ChatAudioV2Activity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil("host config", 20_000) { DynamicHostConfig.asrUrl.startsWith("https://config.example/") }
        fragment = screen.supportFragmentManager.fragments.filterIsInstance<ChatAudioV2FragmentKt>().single()
        waitUntil("empty view", 20_000) { screen.findViewById<View>(R.id.emptyLayout) != null }
        // Adds an external storage folder named "emulated" for the file checks to use.
        ShadowEnvironment.addExternalDir("emulated")
        allFilesAccess(storageGranted)
    }

    /** all-files access as set in the settings */
    private fun allFilesAccess(granted: Boolean) {
        // Sets the manage_external_storage app op for this package. MODE_ALLOWED grants all-files
        // access, and MODE_IGNORED leaves it denied.
        shadowOf(screen.getSystemService(AppOpsManager::class.java)).setMode(
            "android:manage_external_storage", screen.applicationInfo.uid, screen.packageName,
            if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED
        )
    }

    /** The media decoders are devices: Robolectric's shadows stand for the file's tracks and length. */
    private fun media(path: String, format: MediaFormat, millis: Int = 60_000) {
        // Registers one track with the given format and 4096 bytes of sample data that repeat the
        // values 0 to 6. The shadow extractor returns these for the path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, ByteArray(4096) { (it % 7).toByte() })
        // MediaInfo takes the duration in milliseconds and a preparation delay of 0, so the player
        // reports millis as the file's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(millis, 0))
    }

    private fun answer(): String {
        // The last item in the list must have item type 10004. Its msg is returned and must not be
        // null.
        val answer = fragment.cloneAdapterData().last()
        assertEquals(10004, answer.itemType)
        return answer.msg!!
    }

    private fun pick(file: File) {
        screen.findViewById<View>(R.id.emptyLayout).performClick()
        // Clicking the empty view must start ACTION_OPEN_DOCUMENT for a result. receiveResult then
        // delivers the file's URI as if the user had chosen it.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun pickedVideoIsSplitTranscribedAndAnswered() {
        open()
        val video = File(screen.cacheDir, "lesson.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        media(video.path, sound)
        val audioPath = LocalConfig.SPLIT_AUDIO_FILE_SAVE_PATH + "lesson.mp3"
        // The split audio is written to this path under the input file's base name with .mp3. It
        // is registered too, so the split file can be read back as audio.
        media(audioPath, sound)

        pick(video)
        waitUntil("examples", 20_000) {
            fragment.cloneAdapterData().any { ((it as? ParamMessageModel<*>)?.param as? IssueModel)?.exampleList?.isNotEmpty() == true }
        }
        // Picking a video has written the split audio as a non-empty file.
        assertTrue(File(audioPath).length() > 0)

        // "more" lists typical questions; picking one asks it
        waitUntil("more", 20_000) { screen.findViewById<View>(R.id.more)?.visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.more).performClick()
        waitUntil("typical questions", 20_000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cvRoot) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cvRoot).performClick()
        waitUntil("answer", 20_000) { !fragment.isAsking }
        // The answer must start with the fixed prefix followed by the first of AskTipsHelper's
        // audio examples.
        assertTrue(answer(), answer().startsWith("你的问题是：" + AskTipsHelper.getAudioExample()[0]))

        screen.findViewById<EditText>(R.id.inputEdit).setText("这段音频讲了什么？")
        screen.findViewById<View>(R.id.send).performClick()
        waitUntil("answer", 20_000) { !fragment.isAsking }
        assertTrue(answer(), answer().startsWith("你的问题是：这段音频讲了什么？"))
        // the transcript goes along as the system prompt
        assertTrue(answer(), answer().contains("系统提示"))
    }

    @Test
    fun unusableFilesAreRefusedAndAFailedTranscriptionIsShown() {
        open(storageGranted = false)
        screen.findViewById<View>(R.id.emptyLayout).performClick()
        // Without all-files access, the click shows a toast and opens the settings page for a
        // result instead of the picker. Access is granted before that result comes back.
        assertEquals("没有存储权限，请授予存储权限", ShadowToast.getTextOfLatestToast())
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        allFilesAccess(true)
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_OK, null)

        pick(File(screen.cacheDir, "notes.txt").apply { writeText("不是音频") })
        // The text file is refused by its extension, which the toast names.
        assertEquals("上传音频文件失败：不支持此音频文件格式（txt）", ShadowToast.getTextOfLatestToast())

        val long = File(screen.cacheDir, "long.wav").apply { writeBytes(ByteArray(64)) }
        // 2 hours is 7,200,000 ms. This file lasts 7,201,000 ms, one second over the limit.
        media(long.path, sound, millis = 2 * 60 * 60 * 1000 + 1000)
        pick(long)
        assertEquals("上传音频文件失败：音频文件时长不能超过2小时", ShadowToast.getTextOfLatestToast())

        val silent = File(screen.cacheDir, "silent.aac").apply { writeBytes(ByteArray(64)) }
        // The file's only track is video, so no audio track is found and the file is refused as
        // invalid.
        media(silent.path, MediaFormat.createVideoFormat("video/avc", 320, 240))
        pick(silent)
        assertEquals("上传音频文件失败：音频文件无效", ShadowToast.getTextOfLatestToast())

        // an empty recording passes the checks on the phone, the recognition service answers that it got nothing
        val empty = File(screen.cacheDir, "empty.wav").apply { writeBytes(ByteArray(0)) }
        media(empty.path, sound)
        pick(empty)
        waitUntil("failure shown", 20_000) { !fragment.isAsking }
        // The error replaces the upload text. The list stays empty, and the empty view stays
        // hidden until clear is pressed.
        assertEquals("识别音频文件失败：没有收到音频文件", screen.findViewById<TextView>(R.id.uploadText).text.toString())
        assertTrue(fragment.cloneAdapterData().isEmpty())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.emptyLayout).visibility)

        // clearing brings the file picker back
        screen.findViewById<View>(R.id.clear).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.emptyLayout).visibility)
        // Clearing shows the picker area again and sets the input hint that asks for an audio file
        // first.
        assertEquals("请先上传音频文件", screen.findViewById<EditText>(R.id.inputEdit).hint.toString())
    }
}
