/*
 * Robolectric tests for the voice and camera call screen, reached from the main screen's call tab.
 * They cover a heard question streaming back as subtitles and speech before listening resumes, and
 * the microphone staying off when switched off mid-reply. They also cover the chosen role setting
 * the system prompt, camera mode choosing the vision model, silence sending nothing, and a refused
 * camera permission closing the call. A final test checks that Conversation caps the history it
 * serialises. Recognized speech comes from EventManagerFactory.recognizedText, set before it
 * should be heard and cleared afterwards.
 */
package com.prisavia.master.videocall

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.baidu.speech.EventManagerFactory
import com.prisavia.master.helper.Conversation
import com.prisavia.master.helper.Message
import com.prisavia.master.helper.TextMessage
import com.prisavia.master.video_call.VideoCallActivity
import com.zenvator.aiphotochat.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoCallTest {

    @Before
    fun setUp() {
        StandInServer.start()
        // Every media clip lasts 100 ms, so queued speech finishes quickly in looper time.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    @After
    fun tearDown() {
        EventManagerFactory.recognizedText = ""
    }

    /**
     * Advances the looper 50 ms before each check, for up to 15 s of wall time by default.
     */
    private fun settle(ms: Long = 15000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached in $ms ms")
    }

    /** Tab 视频通话 of the main screen, then its start button. */
    private fun startCall(): VideoCallActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switches to the call tab and runs its posted work before the start button is looked up.
        main.binding.navOneToOne.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(com.zenvator.aiphotochat.R.id.startAvideoCall).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(VideoCallActivity::class.java.name, started.component?.className)
        // The call screen is built from the recorded Intent, since Robolectric does not launch it.
        return Robolectric.buildActivity(VideoCallActivity::class.java, started).setup().get()
    }

    @Test
    fun spokenQuestionIsAnsweredAsSubtitlesAndSpeechThenListeningResumes() {
        // Set before startCall so the very first listening turn already hears the question.
        EventManagerFactory.recognizedText = "今天天气怎么样？"
        val call = startCall()
        // listening starts by itself; the heard question goes out and the answer streams in
        settle { call.chatIsEnd }
        // Cleared at once so later listening turns hear nothing and send no second question.
        EventManagerFactory.recognizedText = ""
        val answer = call.binding.info.text.toString()
        assertTrue(answer, answer.startsWith("你的问题是：今天天气怎么样？"))
        assertEquals(View.VISIBLE, call.binding.info.visibility)
        // The subtitle matches the stored answer after trimming, and the call holds exactly one
        // exchange.
        assertEquals(answer, call.conversation.messages.single().answer.content.trim())
        // every sentence is spoken; after the last clip the microphone listens again
        settle { call.voiceTextList.isNotEmpty() && call.playbackEndCount == call.voiceTextList.size }
        settle { call.binding.flRecordingView.visibility == View.VISIBLE }
        assertEquals("你的问题是", call.voiceTextList.first())

        // subtitles off and on
        call.binding.tvShowOrHideText.performClick()
        assertEquals(View.GONE, call.binding.info.visibility)
        call.binding.tvShowOrHideText.performClick()
        assertEquals(View.VISIBLE, call.binding.info.visibility)
        // camera on: camera view with the subtitle carried over, avatar hidden
        call.binding.videoMode.performClick()
        assertEquals(View.VISIBLE, call.binding.cameraContent.visibility)
        assertEquals(View.INVISIBLE, call.binding.avatarContent.visibility)
        // info2 is the subtitle view of the camera layout, and it carries the same answer text.
        assertEquals(answer, call.binding.info2.text.toString())
        // microphone off
        call.binding.voice.performClick()
        assertEquals(View.INVISIBLE, call.binding.flRecordingView.visibility)
        call.binding.finish.performClick()
        assertTrue(call.isFinishing)
    }

    @Test
    fun microphoneTurnedOffDuringTheReplyStaysOff() {
        EventManagerFactory.recognizedText = "今天天气怎么样？"
        val call = startCall()
        // Waits only until the question is sent, so the microphone is switched off while the reply
        // is still arriving.
        settle { call.conversation.messages.size == 1 }
        EventManagerFactory.recognizedText = ""
        call.binding.voice.performClick()
        assertEquals(View.INVISIBLE, call.binding.flRecordingView.visibility)
        // the reply is spoken to its end and listening does not come back by itself
        settle { call.chatIsEnd && call.voiceTextList.isNotEmpty() && call.playbackEndCount == call.voiceTextList.size }
        // One more second of looper time gives any delayed restart of listening the chance to show
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.INVISIBLE, call.binding.flRecordingView.visibility)
    }

    @Test
    fun theChosenRoleGivesTheCallItsSystemPrompt() {
        val call = startCall()
        val roles = call.binding.recyclerview
        // Role position 1 must be laid out before its row can be clicked.
        settle { roles.findViewHolderForAdapterPosition(1) != null }
        roles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Element 0 of the serialised conversation is the system prompt, taken from the chosen
        // role.
        assertEquals("你是一名导游，请跟我聊天吧。", call.conversation.toJson().getJSONObject(0).getString("content"))
    }

    @Test
    fun inCameraModeTheQuestionGoesToTheVisionModel() {
        val call = startCall()
        call.binding.videoMode.performClick()
        // Set only after camera mode is on, so the question is sent in that mode.
        EventManagerFactory.recognizedText = "这是什么？"
        settle { call.conversation.messages.isNotEmpty() && call.chatIsEnd }
        EventManagerFactory.recognizedText = ""
        assertEquals("glm-4v", call.conversation.model)
        assertTrue(call.binding.info2.text.toString(), call.binding.info2.text.contains("这是什么？"))
    }

    @Test
    fun silenceSendsNothingAndKeepsListening() {
        val call = startCall()
        // the recognizer ends its turn after 2 s of silence and is started again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(call.conversation.messages.isEmpty())
        assertEquals(View.VISIBLE, call.binding.flRecordingView.visibility)
        EventManagerFactory.recognizedText = "你好"
        settle { call.conversation.messages.size == 1 }
    }

    /** Answers the permission dialog the activity opened last, the way the system hands the answer back. */
    private fun answerPermissions(activity: VideoCallActivity, granted: Boolean): Array<String> {
        // The permission request is recorded as a started activity for result. Its names extra
        // lists what was asked, and the answer carries one result per name.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra(PERMISSION_NAMES)!!
        val answer = Intent().putExtra(PERMISSION_NAMES, names)
            .putExtra(PERMISSION_RESULTS, IntArray(names.size) {
                if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            })
        // receiveResult hands the answer back to the activity, where it reaches the permission
        // callback.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
        return names
    }

    @Test
    fun refusingTheCameraWhenSwitchingClosesTheCall() {
        val call = startCall()
        // On start, the only permission asked for is the microphone, and granting it keeps the
        // call open.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), answerPermissions(call, true).toList())
        call.binding.switchCamera.performClick()
        // Switching camera asks for the camera; denying it shows the toast and finishes the call.
        assertEquals(Manifest.permission.CAMERA, answerPermissions(call, false).first())
        assertEquals("You can't use camera without permission", ShadowToast.getTextOfLatestToast())
        assertTrue(call.isFinishing)
    }

    companion object {
        /**
         * These are the extra keys the platform's permission request Intent uses for the asked
         * names and the grant results.
         */
        private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        private const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }

    @Test
    fun historySentIsCappedAtTheContextLength() {
        // contextLength 10 keeps at most the 10 newest question and answer exchanges.
        val conversation = Conversation(ArrayList(), system = "sys", contextLength = 10)
        repeat(12) { i ->
            conversation.messages.add(Message(TextMessage("q$i")).also { it.answer.content = "a$i" })
        }
        val json = conversation.toJson()
        // system prompt, then the 10 newest question/answer pairs
        assertEquals(21, json.length())
        assertEquals("sys", json.getJSONObject(0).getString("content"))
        assertEquals("q2", json.getJSONObject(1).getString("content"))
        assertEquals("a11", json.getJSONObject(20).getString("content"))
        // toJson also drops the old exchanges from messages itself, not just from its output.
        assertFalse(conversation.messages.any { (it.question as TextMessage).content == "q1" })
    }
}
