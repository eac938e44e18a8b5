/*
 * Tests the crop screen, PreviewScreenshotActivity, reached by capturing on the camera's default
 * tab or from the mistake book. drag() simulates touch input, and initialFrame() recomputes where
 * the crop frame starts so that its corners can be grabbed. The tests check rotating and saving,
 * reset and retake, and where the confirm button leads.
 */
package com.zenvator.aiphotochat.camera

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.zenvator.aiphotochat.camera.CameraKit.capture
import com.zenvator.aiphotochat.camera.CameraKit.idle
import com.zenvator.aiphotochat.camera.CameraKit.openCameraFromMain
import com.zenvator.aiphotochat.ui.activity.ChatActivityV4Kt
import com.zenvator.aiphotochat.ui.activity.MistakeBookActivity
import com.zenvator.aiphotochat.ui.activity.PreviewScreenshotActivity
import com.zenvator.aiphotochat.ui.activity.WrongQuestionInputActivity
import com.zenvator.aiphotochat.widget.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CropTest {

    /**
     * Only CAMERA and external storage are prepared here; unlike the other camera tests, no server
     * is started.
     */
    @Before
    fun setUp() = CameraKit.device()

    private fun open(intent: Intent): PreviewScreenshotActivity {
        val crop = Robolectric.buildActivity(PreviewScreenshotActivity::class.java, intent).setup().get()
        idle()
        return crop
    }

    /** 从相机“拍题解答”拍一张，进入裁剪页 */
    private fun cropFromCamera(): PreviewScreenshotActivity {
        val camera = openCameraFromMain()
        camera.binding.layoutDemoV1.dismiss.performClick()
        return open(capture(camera))
    }

    /**
     * Sends DOWN at the start point, a single MOVE straight to the target and UP there, all
     * stamped with the same time. Each event is recycled after dispatch.
     */
    private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, fromX, fromY),
                Triple(MotionEvent.ACTION_MOVE, toX, toY), Triple(MotionEvent.ACTION_UP, toX, toY))) {
            val e = MotionEvent.obtain(t, t, action, x, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
    }

    /** 初始裁剪框：居中、边长为短边 80% 的正方形 */
    private fun initialFrame(v: CropImageView): RectF {
        // For a 1000x800 view, size = 800 * 0.8 = 640, which gives the frame (180, 80, 820, 720).
        // This needs the view to be laid out already, which setup() has done.
        val size = minOf(v.width, v.height) * 0.8f
        return RectF((v.width - size) / 2, (v.height - size) / 2, (v.width + size) / 2, (v.height + size) / 2)
    }

    @Test
    fun rotatedPhotoCroppedToTheWholeFrameGoesToChat() {
        val crop = cropFromCamera()
        val path = crop.intent.getStringExtra("photo_path")!!
        val view = crop.binding.cropImageView
        // f is read before rotating, so the drags hit the corners only as long as rotation leaves
        // the frame where it was.
        val f = initialFrame(view)

        crop.binding.rotate.performClick()
        // 把两个角拖到视图边缘：框住整张图
        drag(view, f.left, f.top, 0f, 0f)
        drag(view, f.right, f.bottom, view.width.toFloat(), view.height.toFloat())
        crop.binding.captureButton.performClick()

        // 原图 640x480 转 90 度后整张存回原文件
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, size)
        assertEquals(480, size.outWidth)
        assertEquals(640, size.outHeight)
        val chat = shadowOf(crop).nextStartedActivity
        assertEquals(ChatActivityV4Kt::class.java.name, chat.component?.className)
        assertEquals("开始解答题目", chat.getStringExtra("msg"))
        assertEquals(path, chat.getStringExtra("image"))
    }

    @Test
    fun resetPutsTheFrameBackAndRetakeCancels() {
        val crop = cropFromCamera()
        val view = crop.binding.cropImageView
        val initial = initialFrame(view)
        val frame = RectF()
        // The listener copies each frame change, so frame always holds the latest crop rectangle.
        view.setOnCropChangeListener { frame.set(it) }

        // Dragging the top-left corner by (40, 30) moves only the left and top edges; the right
        // and bottom edges stay where they were.
        drag(view, initial.left, initial.top, initial.left + 40, initial.top + 30)
        assertEquals(RectF(initial.left + 40, initial.top + 30, initial.right, initial.bottom), frame)
        crop.binding.reset.performClick()
        assertEquals(initial, frame)
        assertEquals("已重置", ShadowToast.getTextOfLatestToast())

        // 重拍：不带结果返回相机
        crop.binding.retake.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).resultCode)
        assertTrue(crop.isFinishing)
    }

    @Test
    fun mistakeBookPhotoGoesToTheMistakeEntry() {
        // Started with no intent, as when the mistake book is opened directly. Its photo button
        // leads to a camera with the tab strip hidden.
        val book = Robolectric.buildActivity(MistakeBookActivity::class.java).setup().get()
        idle()
        book.findViewById<View>(com.zenvator.aiphotochat.R.id.cvPhotoInput).performClick()
        idle()
        val camera = CameraKit.start(shadowOf(book).nextStartedActivity)
        assertEquals(View.GONE, camera.binding.tabLayout.visibility)
        camera.binding.layoutDemoV1.dismiss.performClick()

        val crop = open(capture(camera))
        crop.binding.captureButton.performClick()
        val entry = shadowOf(crop).nextStartedActivity
        assertEquals(WrongQuestionInputActivity::class.java.name, entry.component?.className)
    }
}
