/*
 * Drives the photo preview screen under Robolectric. setUp writes a small JPEG into the app cache
 * and keeps its path, and open() launches PhotoPreviewActivity with that path as the PHOTO_PATH
 * extra. The tests then touch, click and read the activity's binding. The first test draws two
 * strokes, undoes one, and checks that a quick-prompt tab starts ChatActivityV4Kt with the prompt
 * and the same photo path. The second checks that the typed-question path refuses empty text
 * before it starts the chat. Started activities are read back from the activity's shadow and are
 * never actually launched.
 */
package com.zenvator.aiphotochat.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.zenvator.aiphotochat.camera.CameraKit.idle
import com.zenvator.aiphotochat.ui.activity.ChatActivityV4Kt
import com.zenvator.aiphotochat.ui.activity.PhotoPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoPreviewTest {

    private lateinit var photo: String

    @Before
    fun setUp() {
        StandInServer.start()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        // Encoded through compress(), so the activity reads a genuine JPEG file from disk rather
        // than a bare path.
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        photo = file.absolutePath
    }

    /** 相机页“拍照”图标打开预览时的启动方式 */
    private fun open(): PhotoPreviewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity::class.java).putExtra("PHOTO_PATH", photo)
        // setup() runs create, start, resume and visible in order, so the binding is inflated
        // before any test reads it.
        val preview = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()
        idle()
        return preview
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now and meta state is 0. dispatchTouchEvent delivers
        // the event the way the window would, and recycle returns the pooled event that obtain()
        // handed out.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** 涂鸦视图画到画布上时画了几笔 */
    private fun strokesDrawn(view: View): Int {
        // Draws into a throwaway bitmap the size of the view. The shadow canvas records path
        // draws, so the count equals the strokes drawn in these tests. A view that has not been
        // laid out, with width or height 0, would make createBitmap throw.
        val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        return shadowOf(canvas).pathPaintHistoryCount
    }

    @Test
    fun doodleUndoThenQuickPromptOpensChatWithThePhoto() {
        val preview = open()
        val drawing = preview.binding.photoPreview
        // Undo stays hidden until something has been drawn.
        assertEquals(View.GONE, preview.binding.undoButton.visibility)

        touch(drawing, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(drawing, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(drawing, MotionEvent.ACTION_UP, 40f, 30f)
        // The second stroke is down then up with no move, and it still counts as a stroke (2
        // below).
        touch(drawing, MotionEvent.ACTION_DOWN, 20f, 20f)
        touch(drawing, MotionEvent.ACTION_UP, 30f, 20f)
        assertEquals(View.VISIBLE, preview.binding.undoButton.visibility)
        assertEquals(2, strokesDrawn(drawing))
        // Undo removes only the latest stroke, so the count goes from 2 to 1.
        preview.binding.undoButton.performClick()
        assertEquals(1, strokesDrawn(drawing))

        // The quick-prompt tab sends its fixed text as msg and the unchanged photo path as image.
        preview.binding.tab2.performClick()
        val chat = shadowOf(preview).nextStartedActivity
        assertEquals(ChatActivityV4Kt::class.java.name, chat.component?.className)
        assertEquals("帮我翻译一下图片里面的文字", chat.getStringExtra("msg"))
        assertEquals(photo, chat.getStringExtra("image"))
    }

    @Test
    fun typedQuestionNeedsTextAndGoesToChat() {
        val preview = open()
        preview.binding.keyboard.performClick()
        assertEquals(View.VISIBLE, preview.binding.inputCardView.visibility)
        assertEquals(View.GONE, preview.binding.voiceCardView.visibility)

        // With the field empty, send only shows a toast, so no activity is queued.
        preview.binding.send.performClick()
        assertEquals("请输入提问文本", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(preview).nextStartedActivity)

        preview.binding.inputEdit.setText("这道题选什么")
        preview.binding.send.performClick()
        val chat = shadowOf(preview).nextStartedActivity
        assertEquals("这道题选什么", chat.getStringExtra("msg"))
        assertEquals(photo, chat.getStringExtra("image"))
    }
}
