/*
 * Tests the floating screenshot flow. MediaProjectionActivity asks for screen capture, and a
 * granted answer starts FloatingWindowService. The service's ball view is found through the
 * window-manager shadow and tapped to take a screenshot, which ImageCropActivity crops and sends
 * on. Screen capture runs through the shadows listed in @Config and through ScreenCapture, which
 * is reset before each test. Other tests cover a refused grant, a service restarted without grant
 * data, a revoked grant and the crop screen's power button.
 */
package com.zenvator.aiphotochat.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.camera.CameraKit.idle
import com.zenvator.aiphotochat.camera.CameraKit.nextStarted
import com.zenvator.aiphotochat.camera.CameraKit.openCameraFromMain
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.service.FloatingWindowService
import com.zenvator.aiphotochat.ui.activity.CompletionsImageActivity
import com.zenvator.aiphotochat.ui.activity.ImageCropActivity
import com.zenvator.aiphotochat.ui.activity.MediaProjectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import standin.server.StandInServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowScreenCaptureManager::class, ShadowScreenProjection::class, ShadowScreenImageReader::class])
class FloatingScreenshotTest {

    /**
     * A getter, so each access returns the current test's application rather than one kept from an
     * earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.start()
        CameraKit.device()
        // reset runs before every test; one test sets ScreenCapture.revoked.
        ScreenCapture.reset()
        ShadowSettings.setCanDrawOverlays(true)
    }

    /** MediaProjectionActivity 弹出系统截屏授权，用户以 resultCode 作答 */
    private fun answerCapture(intent: Intent, resultCode: Int): MediaProjectionActivity {
        val activity = Robolectric.buildActivity(MediaProjectionActivity::class.java, intent).setup().get()
        // The consent request is started for result. The same intent also sits in the started
        // queue and is read off it here, and then the answer is delivered with an empty data
        // intent.
        val ask = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ask.intent, shadowOf(activity).nextStartedActivity)
        shadowOf(activity).receiveResult(ask.intent, resultCode, Intent())
        return activity
    }

    /**
     * The intent may be null, which is how a restart by the system is simulated. startCommand
     * passes flags 0 and start id 1.
     */
    private fun startService(intent: Intent?): FloatingWindowService =
        Robolectric.buildService(FloatingWindowService::class.java, intent).create().startCommand(0, 1).get()

    /** 悬浮球：服务加到窗口上的视图 */
    private fun ball(service: FloatingWindowService): View {
        val wm = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The shadow lists every view added to the window manager. single fails if no view holds
        // the floating icon, or if more than one does.
        val views = Shadow.extract<ShadowWindowManagerImpl>(wm).views
        return views.single { it.findViewById<View>(R.id.floating_icon) != null }.findViewById(R.id.floating_icon)
    }

    /** 手指点一下悬浮球(按下即抬起) */
    private fun tap(ball: View) {
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(t, t, action, 10f, 10f, 0)
            ball.dispatchTouchEvent(e)
            e.recycle()
        }
        // Advancing the main looper clock by 300 ms lets any work the tap posts with a delay run
        // before the test checks results.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun tapOnTheBallScreenshotsThenCropAsksAboutIt() {
        val camera = openCameraFromMain()
        camera.binding.suspensionButton.performClick()
        val projection = answerCapture(shadowOf(camera).nextStartedActivity, Activity.RESULT_OK)
        assertEquals("截屏权限已获取，点击悬浮球可截屏", ShadowToast.getTextOfLatestToast())
        assertTrue(projection.isFinishing)

        // The granted answer started the service. Its start intent is taken from the application
        // and handed to a real service instance.
        val service = startService(shadowOf(app).nextStartedService)
        tap(ball(service))
        val cropIntent = shadowOf(app).nextStartedActivity
        assertEquals(ImageCropActivity::class.java.name, cropIntent.component?.className)
        val shot = File(cropIntent.getStringExtra("EXTRA_IMAGE_PATH")!!)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(shot.path, bounds)
        val screen = app.resources.displayMetrics
        // The screenshot is saved at the full display size.
        assertEquals(screen.widthPixels, bounds.outWidth)
        assertEquals(screen.heightPixels, bounds.outHeight)

        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        idle()
        crop.binding.btnDone.performClick()
        val ask = nextStarted(crop)
        assertEquals(CompletionsImageActivity::class.java.name, ask.component?.className)
        assertEquals("开始解答题目", ask.getStringExtra("msg"))
        val model = ask.getParcelableExtra<CompletionsImageUploadModel>("model")!!
        assertTrue(model.url.startsWith("https://upload.example/files/"))
        assertTrue(File(model.imagePath).isFile)
    }

    @Test
    fun refusedCaptureStartsNoService() {
        val intent = Intent(app, MediaProjectionActivity::class.java)
        val projection = answerCapture(intent, Activity.RESULT_CANCELED)
        assertEquals("未获取截屏权限，无法使用悬浮截屏功能", ShadowToast.getTextOfLatestToast())
        assertTrue(projection.isFinishing)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun tapWithoutAValidGrantAsksForCaptureAgain() {
        // 服务被系统重启(无授权数据)：不以截屏类型进前台(Android 14 起未授权会被拒)，点球先去要授权
        FloatingWindowService.clearMediaProjectionData()
        val restarted = startService(null)
        // Robolectric reports 0 when startForeground was never called. The service started with a
        // grant below reports id 1001 instead.
        assertEquals(0, shadowOf(restarted).lastForegroundNotificationId)
        tap(ball(restarted))
        assertEquals(MediaProjectionActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Destroying this service first matters, because ball() on the next service requires
        // exactly one view that holds the icon.
        restarted.onDestroy()

        // 有授权但系统已收回：提示后重新要授权
        answerCapture(Intent(app, MediaProjectionActivity::class.java), Activity.RESULT_OK)
        val service = startService(shadowOf(app).nextStartedService)
        assertEquals(1001, shadowOf(service).lastForegroundNotificationId)
        // The grant is withdrawn after the service has started, so only the tap finds it invalid.
        ScreenCapture.revoked = true
        tap(ball(service))
        assertEquals("截屏权限已失效，请重新授权", ShadowToast.getTextOfLatestToast())
        assertEquals(MediaProjectionActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun cropScreenPowerButtonClosesTheBall() {
        // A path that does not exist makes the crop screen show a toast and close during setup.
        val missing = Robolectric.buildActivity(ImageCropActivity::class.java,
            Intent(app, ImageCropActivity::class.java).putExtra("EXTRA_IMAGE_PATH", "/no/such.png")).setup().get()
        assertEquals("图片文件不存在", ShadowToast.getTextOfLatestToast())
        assertTrue(missing.isFinishing)

        val shot = File(app.cacheDir, "shot.png")
        // A real 32x32 PNG lets the crop screen load. The power button then stops
        // FloatingWindowService and closes the screen.
        shot.outputStream().use { android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java,
            Intent(app, ImageCropActivity::class.java).putExtra("EXTRA_IMAGE_PATH", shot.path)).setup().get()
        crop.binding.power.performClick()
        assertEquals(FloatingWindowService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertEquals("悬浮窗已关闭", ShadowToast.getTextOfLatestToast())
        assertTrue(crop.isFinishing)
    }
}
