/*
 * Shared steps for the camera tests: launch MainActivity or CameraActivity under Robolectric,
 * press buttons, and poll the main looper while background work runs until the next started
 * activity appears. The tests call device() in their setup, before any camera is opened.
 */
package com.zenvator.aiphotochat.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.ui.activity.CameraActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** 拍照相关测试共用的几步 */
object CameraKit {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** 主线程与后台线程(拍照写盘、上传)交替推进，直到条件成立 */
    fun waitFor(cond: () -> Boolean) {
        // Runs at most 200 rounds of idle plus a 25 ms sleep, about five seconds in all. The
        // condition is checked right after each idle, so results posted to the main thread are
        // seen at once.
        repeat(200) {
            idle()
            if (cond()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not reached")
    }

    /** 等到 activity 启动下一个页面 */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns from the queue, so each call waits for
        // a start that has not already been read.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /** 授予相机权限并备好外部存储(照片写在 externalMediaDirs 下) */
    fun device(vararg extra: String) {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, *extra)
    }

    /** 像用户一样：打开应用，点底栏的相机按钮 */
    fun openCameraFromMain(): CameraActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navCamera.performClick()
        idle()
        // The intent MainActivity started, extras included, is the one the new CameraActivity
        // receives.
        return start(shadowOf(main).nextStartedActivity)
    }

    fun start(intent: Intent): CameraActivity {
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        idle()
        return camera
    }

    /** 按快门，返回拍照后打开的页面 */
    fun capture(camera: CameraActivity): Intent {
        camera.binding.captureButton.performClick()
        return nextStarted(camera)
    }
}
