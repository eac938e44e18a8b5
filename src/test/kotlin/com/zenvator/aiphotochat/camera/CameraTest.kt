/*
 * Exercises CameraActivity from end to end: opening it from the bottom bar or from other screens,
 * switching tabs, pressing the shutter or picking from the gallery. Each test then checks which
 * screen is started and with which extras. Gallery picks are answered by MediaStoreProvider,
 * registered under the media-store authority, so the file path that comes back is the one the test
 * chose. StandInServer is started before each test for the uploads, and READ_MEDIA_IMAGES is
 * granted except where a test denies it.
 */
package com.zenvator.aiphotochat.camera

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import com.zenvator.aiphotochat.camera.CameraKit.capture
import com.zenvator.aiphotochat.camera.CameraKit.idle
import com.zenvator.aiphotochat.camera.CameraKit.nextStarted
import com.zenvator.aiphotochat.camera.CameraKit.openCameraFromMain
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.ui.activity.ChatActivityV4Kt
import com.zenvator.aiphotochat.ui.activity.CompletionsImageActivity
import com.zenvator.aiphotochat.ui.activity.MediaProjectionActivity
import com.zenvator.aiphotochat.ui.activity.MistakeBookActivity
import com.zenvator.aiphotochat.ui.activity.PhotoPreviewActivity
import com.zenvator.aiphotochat.ui.activity.PreviewScreenshotActivity
import com.zenvator.aiphotochat.ui.activity.WrongQuestionInputActivity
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraTest {

    @Before
    fun setUp() {
        StandInServer.start()
        // Granting READ_MEDIA_IMAGES along with CAMERA lets the gallery button open the picker
        // directly. The denial test takes the permission away again.
        CameraKit.device(Manifest.permission.READ_MEDIA_IMAGES)
    }

    /**
     * Selecting a tab runs the tab listener, and idling applies whatever it posts. getTabAt
     * returns null past the last tab, so a wrong index fails with a null-pointer error.
     */
    private fun CameraActivityTabs(camera: com.zenvator.aiphotochat.ui.activity.CameraActivity, index: Int) {
        camera.binding.tabLayout.getTabAt(index)!!.select()
        idle()
    }

    @Test
    fun aiPhotoTabAsksTheChosenPromptAboutTheUploadedPhoto() {
        val camera = openCameraFromMain()
        // 底栏相机按钮打开“拍题解答”，第一次先显示演示页
        assertEquals(1, camera.binding.tabLayout.selectedTabPosition)
        camera.binding.layoutDemoV1.dismiss.performClick()
        assertEquals(View.GONE, camera.binding.layoutDemoV1.root.visibility)

        CameraActivityTabs(camera, 0)
        // The icons sit in the LinearLayout that is the scroll view's first child. Tapping one
        // chooses the prompt that the next capture uses.
        val icons = camera.binding.iconScrollView.getChildAt(0) as LinearLayout
        icons.getChildAt(0).performClick() // 拍拍美食
        val started = capture(camera)

        assertEquals(CompletionsImageActivity::class.java.name, started.component?.className)
        // 问的是长提示词，气泡显示短标题
        assertTrue(started.getStringExtra("msg")!!.startsWith("请根据这张美食照片，撰写一段详细的美食评论"))
        assertEquals("拍拍美食,聊聊感受", started.getStringExtra("prompt"))
        // The model carries the saved file, its size and the URL returned by the upload. The
        // prefix check ties that URL to StandInServer's upload reply.
        val model = started.getParcelableExtra<CompletionsImageUploadModel>("model")!!
        assertTrue(File(model.imagePath).isFile)
        assertTrue(model.imageWidth > 0 && model.imageHeight > 0)
        assertTrue(model.url.startsWith("https://upload.example/files/"))
    }

    @Test
    fun eachTabHandsThePhotoToItsScreen() {
        val camera = openCameraFromMain()
        camera.binding.layoutDemoV1.dismiss.performClick()

        // 拍题解答 -> 裁剪
        val crop = capture(camera)
        assertEquals(PreviewScreenshotActivity::class.java.name, crop.component?.className)
        assertTrue(File(crop.getStringExtra("photo_path")!!).isFile)

        // 提取文字 -> 带图聊天；图标行只在 AI 拍照页显示
        CameraActivityTabs(camera, 4)
        assertEquals(View.GONE, camera.binding.iconScrollView.visibility)
        // Each capture reads a new started intent, so this waits for a fresh start. The camera
        // stays open between shots.
        val chat = capture(camera)
        assertEquals(ChatActivityV4Kt::class.java.name, chat.component?.className)
        assertEquals("帮我提取照片里面的文字!", chat.getStringExtra("msg"))
        assertTrue(File(chat.getStringExtra("image")!!).isFile)

        // AI 拍照，默认图标“拍照” -> 涂鸦预览
        CameraActivityTabs(camera, 0)
        assertEquals(View.VISIBLE, camera.binding.iconScrollView.visibility)
        val preview = capture(camera)
        assertEquals(PhotoPreviewActivity::class.java.name, preview.component?.className)
        assertTrue(File(preview.getStringExtra("PHOTO_PATH")!!).isFile)
    }

    /** 图库：媒体库给出的真实路径交给所选的页签 */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns one row whose DATA column holds picked, whatever the URI, projection
         * or selection. The code under test therefore reads back the file path the test chose.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picked)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            /**
             * Shared by every provider instance; pickFromGallery sets it before each pick.
             */
            var picked = ""
        }
    }

    /**
     * Registers the provider, presses the gallery button and answers the picker with RESULT_OK and
     * a media URI. The id in the URI is never looked up, because the provider answers every query
     * the same way.
     */
    private fun pickFromGallery(camera: com.zenvator.aiphotochat.ui.activity.CameraActivity, file: File) {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        MediaStoreProvider.picked = file.absolutePath
        camera.binding.openGalleryButton.performClick()
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A for-result start also lands in the started-activity queue. Reading it here removes the
        // picker intent, so the next nextStarted call returns the screen opened after the pick.
        assertEquals(Intent.ACTION_PICK, shadowOf(camera).nextStartedActivity.action)
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/images/media/7")))
    }

    @Test
    fun galleryPickGoesThroughTheMediaStorePath() {
        val home = Robolectric.buildActivity(com.zenvator.aiphotochat.MainActivity::class.java).setup().get()
        // Calling the helper with index 3 opens CameraActivity on tab 3, as asserted below.
        com.zenvator.aiphotochat.utils.RequestCameraPermissionUtlis.requestCameraPermission(home, 3, false) // 作业批改卡片
        idle()
        val camera = CameraKit.start(shadowOf(home).nextStartedActivity)
        assertEquals(3, camera.binding.tabLayout.selectedTabPosition)
        // The file holds only three bytes, not a real image. Even so, this path expects the chat
        // screen to receive the picked path unchanged.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "paper.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        pickFromGallery(camera, photo)
        val chat = nextStarted(camera)
        assertEquals(ChatActivityV4Kt::class.java.name, chat.component?.className)
        assertEquals("帮我批改这张试卷!", chat.getStringExtra("msg"))
        assertEquals(photo.absolutePath, chat.getStringExtra("image"))
    }

    @Test
    fun galleryPickFromTheMistakeBookGoesToTheMistakeEntry() {
        val main = Robolectric.buildActivity(com.zenvator.aiphotochat.MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(com.zenvator.aiphotochat.R.id.linearLayout2).performClick() // 错题本
        val book = Robolectric.buildActivity(MistakeBookActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        book.findViewById<View>(com.zenvator.aiphotochat.R.id.cvPhotoInput).performClick() // 拍照录入
        idle()
        val camera = CameraKit.start(shadowOf(book).nextStartedActivity)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "mistake.jpg")
        // This pick goes on to the crop screen, so a real 64x48 JPEG is written for it.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        pickFromGallery(camera, photo)
        // Coming from the mistake book, the picked photo goes to the crop screen, and its button
        // then opens the mistake entry rather than chat.
        val crop = Robolectric.buildActivity(PreviewScreenshotActivity::class.java, nextStarted(camera)).setup().get()
        idle()
        crop.binding.captureButton.performClick()
        assertEquals(WrongQuestionInputActivity::class.java.name, shadowOf(crop).nextStartedActivity.component?.className)
    }

    @Test
    fun galleryWithoutStoragePermissionAsksAndClosesOnDenial() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val camera = openCameraFromMain()
        camera.binding.openGalleryButton.performClick()
        // Robolectric records the permission request and also starts it as a for-result activity
        // with ACTION_REQUEST_PERMISSIONS, which is checked next.
        val asked = shadowOf(camera).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(camera).nextStartedActivityForResult.intent.action)

        // No dialog answers under Robolectric, so the denial is delivered by calling the callback
        // with the request's own code and permissions.
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("需要存储权限才能访问相册", ShadowToast.getTextOfLatestToast())
        assertTrue(camera.isFinishing)
    }

    @Test
    fun failedUploadToastsAndStaysOnTheCamera() {
        val camera = openCameraFromMain()
        camera.binding.layoutDemoV1.dismiss.performClick()
        CameraActivityTabs(camera, 0)
        (camera.binding.iconScrollView.getChildAt(0) as LinearLayout).getChildAt(6).performClick() // 今日财运
        val empty = File(RuntimeEnvironment.getApplication().cacheDir, "empty.jpg").apply { writeBytes(ByteArray(0)) }

        pickFromGallery(camera, empty)
        // The upload runs in the background. Polling for the toast prefix waits for the failure to
        // arrive before the exact text is checked.
        CameraKit.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("识别图片失败") == true }
        assertEquals("识别图片失败：没有收到文件", ShadowToast.getTextOfLatestToast())
        // pickFromGallery already read the picker intent, so null here means that no screen
        // followed the failed upload.
        assertNull(shadowOf(camera).nextStartedActivity)
        assertTrue(!camera.isFinishing)
    }

    @Test
    fun demoIsShownOnceAndOpensChatWithTheSampleImage() {
        val camera = openCameraFromMain()
        assertEquals(View.VISIBLE, camera.binding.layoutDemoV1.root.visibility)
        assertEquals(View.GONE, camera.binding.hintRelativeLayout.visibility)
        camera.binding.layoutDemoV1.demo.performClick()
        val chat = nextStarted(camera)
        assertEquals(ChatActivityV4Kt::class.java.name, chat.component?.className)
        assertEquals("帮我解答照片里面的题目!", chat.getStringExtra("msg"))
        // The sample image handed to chat must be a file that is not empty.
        assertTrue(File(chat.getStringExtra("image")!!).length() > 0)

        // The demo has been seen once, so a fresh CameraActivity in the same test opens without it
        // and shows the hint instead.
        val again = openCameraFromMain()
        assertEquals(View.GONE, again.binding.layoutDemoV1.root.visibility)
        assertEquals(View.VISIBLE, again.binding.hintRelativeLayout.visibility)
    }

    @Test
    fun floatingScreenshotButtonNeedsTheOverlayPermission() {
        val camera = openCameraFromMain()
        // With overlays refused, the button sends the user to this app's overlay settings and
        // leaves the camera open.
        ShadowSettings.setCanDrawOverlays(false)
        camera.binding.suspensionButton.performClick()
        assertEquals("需要开启悬浮窗权限", ShadowToast.getTextOfLatestToast())
        val settings = shadowOf(camera).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:" + camera.packageName, settings.dataString)
        assertTrue(!camera.isFinishing)

        // Once overlays are allowed, the same button starts MediaProjectionActivity and closes the
        // camera.
        ShadowSettings.setCanDrawOverlays(true)
        camera.binding.suspensionButton.performClick()
        assertEquals(MediaProjectionActivity::class.java.name, shadowOf(camera).nextStartedActivity.component?.className)
        assertTrue(camera.isFinishing)
    }
}
