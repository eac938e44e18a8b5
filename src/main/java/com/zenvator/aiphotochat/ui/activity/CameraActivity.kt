/*
 * Runs a CameraX capture screen whose handling of each photo depends on the selected tab. A photo
 * taken with the shutter or picked from the gallery goes through processPhotoByType. That method
 * either opens a chat screen with a fixed prompt, hands the photo to a crop screen, shows a
 * preview, or uploads the image and opens a completions screen. The companion's start stores the
 * tab index and correction-notebook flag in static fields; initTabLayout, initDemoLayout and
 * processPhotoByType read them, and tab selection rewrites the index. initCameraPreview fetches
 * the camera provider asynchronously, and bindPreview rebinds the preview and capture use cases,
 * then installs the pinch, tap-to-focus and orientation listeners. Captured files are rotated by
 * EXIF and recompressed in place, and a loading popup whose dismissal cancels the upload job
 * covers the network step.
 */
package com.zenvator.aiphotochat.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.common.util.concurrent.ListenableFuture
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityCameraBinding
import com.zenvator.aiphotochat.helper.CompletionsImageHelper
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.ui.view.ChatInputV2View
import com.zenvator.aiphotochat.utils.VibratorUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import q.rorbin.fastimagesize.FastImageSize
import timber.log.Timber

/**
 * The camera is bound to this activity's lifecycle, so CameraX opens and closes it as the activity
 * starts and stops.
 */
class CameraActivity : AppBaseActivity<ActivityCameraBinding>() {

    companion object {
        private const val REQUEST_IMAGE_CAPTURE = 1
        /**
         * Static, so it is shared by every instance and outlives finish(); it decides the branch
         * in processPhotoByType, where only 0 to 5 do anything.
         */
        private var currentTabIndex = 0
        /**
         * When true, the tab layout is hidden and the flag is passed on to the crop screen for tab
         * 1.
         */
        private var isCorrectionNotebook = false
        private const val PERMISSION_REQUEST_CODE = 1001

        @JvmStatic
        fun start(context: Context, currentTabIndex: Int, isCorrectionNotebook: Boolean) {
            // The tab index and flag travel through the companion fields rather than intent
            // extras, so the new activity reads whatever values were written most recently.
            val intent = Intent(context, CameraActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // because there is no task to start it into.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            this.currentTabIndex = currentTabIndex
            this.isCorrectionNotebook = isCorrectionNotebook
        }
    }

    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var loadingPopup: LoadingPopupView? = null
    /**
     * Read only once, in initGridLines, so the grid starts hidden; after that, handleTabSelection
     * sets its visibility directly.
     */
    private var shouldShowGridLines = false
    /**
     * Holds a rotation index from 0 to 3, matching the Surface.ROTATION_* constants, so the
     * orientation listener and the display rotation can be compared directly.
     */
    private var currentRotation = 0
    private var orientationListener: OrientationEventListener? = null

    // 相机选择器，默认为后置摄像头
    private var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    /**
     * The upload coroutine started by uploadImage; it is cancelled from the loading popup's
     * dismiss callback.
     */
    var job: Job? = null

    /**
     * Used only to receive the "image_path" result in onActivityResult.
     */
    private var chatInputV2View: ChatInputV2View? = null

    /**
     * The tab layout is set up before the demo layout; selecting a tab can change hint visibility,
     * and initDemoLayout then sets the final demo and hint state from currentTabIndex.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        initStatusBar()
        initTabLayout()
        initIconSelection()
        initCameraButtons()
        initCameraPreview()
        initDemoLayout()

        // 初始化震动反馈
        VibratorUtils.init(this)
        chatInputV2View = ChatInputV2View(this)
    }

    /**
     * Rebinding after a configuration change lets the preview and capture use cases pick up the
     * new display orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 处理设备方向变化
        Timber.d("设备配置变更: 方向=${newConfig.orientation}, 屏幕尺寸=${newConfig.screenLayout}")

        // 重新绑定预览以适应新方向
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The provider future completes asynchronously, and its listener runs on the main thread;
        // bindPreview unbinds everything first, so repeated calls do not stack use cases.
        cameraProviderFuture.addListener({
            bindPreview(cameraProviderFuture.get())
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Shows a one-time demo panel on the homework tab, in place of the hint layout, until the user
     * dismisses it or tries the demo.
     */
    private fun initDemoLayout() {
        // 获取布局视图
        val layoutDemo = binding.root.findViewById<View>(R.id.layout_demo_v1)
        val hintRelativeLayout = binding.hintRelativeLayout

        // 辅助函数：更新布局显示状态
        fun updateLayoutVisibility(showDemo: Boolean) {
            layoutDemo.visibility = if (showDemo) View.VISIBLE else View.GONE
            hintRelativeLayout.visibility = if (showDemo) View.GONE else View.VISIBLE
        }

        // 配置返回按钮点击事件
        val btnBack = layoutDemo.findViewById<ImageView>(R.id.back)
        btnBack.setOnClickListener {
            VibratorUtils.performLightFeedback()

            updateLayoutVisibility(false)

            // Persisting the flag means that later visits show the hint layout instead of the
            // demo.
            saveHasShownDemoLayout()
        }

        // 配置Demo按钮点击事件
        val btnDemo = layoutDemo.findViewById<ShapeTextView>(R.id.demo)

        btnDemo.setOnClickListener {
            // The bundled demo image is copied to external media storage because the chat screen
            // takes a file path, not an asset name.
            var path = copyAssetToLocal("ic_yanshi.png")
            if (path != null) {
                ChatActivityV4Kt.start(this, "帮我解答照片里面的题目!", "帮我解答照片里面的题目", path)
            } else {
                ToastUtils.show("加载演示图片失败")
            }

            // 保存状态，这样后续不会再显示
            saveHasShownDemoLayout()

        }

        // Setup demo dismiss button
        val btnDismiss = layoutDemo.findViewById<ShapeTextView>(R.id.dismiss)
        btnDismiss.setOnClickListener {
            VibratorUtils.performLightFeedback()
            // 关闭演示，显示原始布局
            updateLayoutVisibility(false)

            // 保存状态，这样后续不会再显示
            saveHasShownDemoLayout()
        }

        // 加载示例图片
        val imageView = layoutDemo.findViewById<ImageView>(R.id.image)
        // An exception thrown while setting up the Glide request is logged rather than crashing
        // the screen; errors during the load itself do not reach this catch.
        try {
            Glide.with(this)
                .load("http://files.example/2025/04/21/7641e41d93c03c096617a6e594c160ba.png")
                .into(imageView)
        } catch (e: Exception) {
            Timber.e(e, "加载图片失败")
        }

        // 检查是否已经显示过Demo布局
        val sharedPreferences = getSharedPreferences("app_prefs", MODE_PRIVATE)
        // A missing key reads as false, so a fresh install shows the demo.
        val hasShownDemoLayout = sharedPreferences.getBoolean("has_shown_demo_layout", false)

        // 仅在第二个标签页且未显示过demo时显示demo，否则显示原始布局
        if (currentTabIndex == 1 && !hasShownDemoLayout) {
            updateLayoutVisibility(true)
        } else {
            layoutDemo.visibility = View.GONE
            hintRelativeLayout.visibility = if (currentTabIndex == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * 保存已显示过Demo布局的状态
     */
    private fun saveHasShownDemoLayout() {
        // apply() writes to disk asynchronously, while the in-memory preferences are updated at
        // once, so a later read in this process already sees true.
        val sharedPreferences = getSharedPreferences("app_prefs", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("has_shown_demo_layout", true)
        editor.apply()
    }


    /**
     * Android 13 and above use the single READ_MEDIA_IMAGES permission; older versions ask for
     * external storage read and write together, and nothing is requested when everything is
     * already granted.
     */
    private fun checkAndRequestPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Android 13及以上版本
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                    PERMISSION_REQUEST_CODE
                )
            }
        } else {
            // Android 12及以下版本
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result, as after a cancelled request, counts as a denial and closes the
            // screen. A grant only shows a toast, so the user must tap the gallery button again.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                ToastUtils.show("权限已授予")
            } else {
                ToastUtils.show("需要存储权限才能访问相册")
                finish()
            }
        }
    }

    // 初始化状态栏
    private fun initStatusBar() {
        // Black status and navigation bars with light icons, to match the camera preview.
        ImmersionBar.with(this)
            .statusBarColorInt(Color.BLACK)
            .navigationBarColorInt(Color.BLACK)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(false)
            .init()
    }

    // 初始化TabLayout
    private fun initTabLayout() {
        // The correction-notebook mode hides the tab strip, so the tab set by start cannot be
        // changed.
        binding.tabLayout.visibility = if (isCorrectionNotebook) View.GONE else View.VISIBLE
        val tabLayout = binding.tabLayout
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to tab 0.
                currentTabIndex = tab?.position ?: 0
                handleTabSelection(currentTabIndex)
                VibratorUtils.performLightFeedback()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        // The listener is added first, so selecting a different tab here runs handleTabSelection;
        // if the stored index is already the selected tab, TabLayout reports a reselection, which
        // is ignored.
        tabLayout.getTabAt(currentTabIndex)?.select()
        when (currentTabIndex) {
            4, 5 -> {
                // Posting waits for layout so that the tab widths are known. For example, tab
                // right 900, strip width 1080 and tab width 180 scroll to 900 - 540 + 90 = 450.
                tabLayout.post {
                    tabLayout.getTabAt(currentTabIndex)?.view?.let { tabView ->
                        val offset = tabView.right - tabLayout.width / 2 + tabView.width / 2
                        tabLayout.smoothScrollTo(offset, 0)
                    }
                }
            }
        }
    }

    // 初始化图标选择区域
    private fun initIconSelection() {
        val iconScrollView: HorizontalScrollView =
            binding.iconScrollView
        // The scroll view's first child must be a LinearLayout holding one child per icon.
        val iconLayout = iconScrollView.getChildAt(0) as LinearLayout

        // 按当前选中的图标刷新样式
        selectedIconIndex = updateIconSelection(iconLayout, selectedIconIndex)

        for (i in 0 until iconLayout.childCount) {
            iconLayout.getChildAt(i).setOnClickListener {
                // The click index doubles as the prompt index in handlePhotoByIconType, so the
                // icon order in the layout must match the prompt list.
                selectedIconIndex = updateIconSelection(iconLayout, i)
            }
        }
    }

    // 初始化相机按钮
    private fun initCameraButtons() {
        binding.captureButton.setOnClickListener {
            VibratorUtils.performLightFeedback()
            takePhoto()
        }
        // This listener returns false for every event, so the second capture button consumes no
        // touches.
        binding.captureButton2.setOnTouchListener(createVideoRecordingTouchListener())

        // These views are looked up by id rather than through the binding; a missing id would
        // throw when the listener is set.
        val switchCameraButton = findViewById<LinearLayout>(R.id.switch_camera_button)
        switchCameraButton.setOnClickListener {
            VibratorUtils.performLightFeedback()
            switchCamera()
        }
        val openGalleryButton = findViewById<LinearLayout>(R.id.open_gallery_button)
        openGalleryButton.setOnClickListener {
            VibratorUtils.performLightFeedback()
            openGallery()
        }
        val suspension_button = findViewById<LinearLayout>(R.id.suspension_button)
        suspension_button.setOnClickListener {
            VibratorUtils.performLightFeedback()
            suspensionFun()
        }

        val close = findViewById<ImageView>(R.id.close)
        close.setOnClickListener {
            VibratorUtils.performLightFeedback()
            finish()
        }
        // The history button only closes the screen.
        val history = findViewById<LinearLayout>(R.id.history)
        history.setOnClickListener {
            VibratorUtils.performLightFeedback()
            finish()
        }
    }

    /**
     * Builds fresh preview and capture use cases and binds them with the current cameraSelector,
     * replacing any earlier binding.
     */
    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)

        // 设置图像捕获配置
        imageCapture = ImageCapture.Builder().build()

        try {
            // Unbinding everything first is needed because binding a second ImageCapture alongside
            // an old one, or switching selectors, would otherwise conflict.
            cameraProvider.unbindAll()

            // 绑定相机到生命周期
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )

            // 设置缩放和焦点控制
            setupCameraGestures()

            // 设置方向监听器
            setupOrientationListener()

        } catch (e: Exception) {
            // If binding throws, camera and imageCapture keep whatever values they were last
            // given.
            Timber.e(e, "相机预览绑定失败")
        }
    }

    private fun setupCameraGestures() {
        // 缩放手势
        val scaleGestureDetector =
            ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // The new ratio is the last reported zoom times this frame's scale factor; for
                    // example, 2.0 × 1.1 asks for 2.2. With no zoom state yet, it starts from 1.
                    val currentZoomRatio = camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
                    val delta = detector.scaleFactor
                    camera?.cameraControl?.setZoomRatio(currentZoomRatio * delta)
                    return true
                }
            })

        // 点击对焦
        binding.cameraPreview.setOnTouchListener { view, event ->
            scaleGestureDetector.onTouchEvent(event)
            // The focus handler's result becomes the listener's return value; the scale detector's
            // result is ignored.
            handleCameraFocus(view, event)
        }
    }

    /**
     * Returning true on ACTION_DOWN keeps the gesture's events coming, so ACTION_UP arrives and
     * triggers focus at the release point.
     */
    private fun handleCameraFocus(view: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_UP -> {
                showFocusRing(event.x, event.y)
                performCameraFocus(view, event)
                true
            }

            else -> false
        }
    }

    private fun performCameraFocus(view: View, event: MotionEvent) {
        // The preview's factory maps view coordinates into the camera's metering space.
        val factory = binding.cameraPreview.meteringPointFactory
        val point = factory.createPoint(event.x, event.y)

        val action = FocusMeteringAction.Builder(point)
            .setAutoCancelDuration(3, TimeUnit.SECONDS)
            .build()

        camera?.cameraControl?.startFocusAndMetering(action)?.addListener({
            // Runs on the main executor once the focus request completes, whether or not it
            // succeeded.
            view.performClick()
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Centres the ring on the tap; for example, x 500 with width 80 puts its left edge at 460. It
     * then shrinks from 1.5× to 1× over 300 ms, waits 500 ms, fades out over 200 ms and becomes
     * INVISIBLE.
     */
    private fun showFocusRing(x: Float, y: Float) {
        val focusRing = binding.focusRing
        focusRing.x = x - focusRing.width / 2
        focusRing.y = y - focusRing.height / 2
        focusRing.visibility = View.VISIBLE
        focusRing.alpha = 1f
        focusRing.scaleX = 1.5f
        focusRing.scaleY = 1.5f

        // 先缩放，再淡出
        focusRing.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300L)
            .withEndAction {
                // 在第一个动画结束后立即启动 alpha 动画
                focusRing.animate()
                    .alpha(0f)
                    .setStartDelay(500) // 延迟500ms后开始淡出
                    .setDuration(200L)
                    .withEndAction {
                        // 在所有动画结束后隐藏视图
                        focusRing.visibility = View.INVISIBLE
                    }
                    .start()
            }
            .start()
    }

    private fun setupOrientationListener() {
        val orientationEventListener = object : OrientationEventListener(this) {
            // ORIENTATION_UNKNOWN is reported when the device lies flat; such readings are
            // skipped.
            override fun onOrientationChanged(orientation: Int) {
                // 忽略未知方向
                if (orientation == ORIENTATION_UNKNOWN) return

                // 简化方向判断，只使用四个固定角度
                val newRotation = when {
                    // Sensor degrees are grouped into 90° bands around each quarter turn; for
                    // example, 30 gives 0, 100 gives 1, 200 gives 2 and 300 gives 3.
                    orientation >= 315 || orientation < 45 -> 0     // 竖立 (0°)
                    orientation < 135 -> 1                          // 横放右 (90°)
                    orientation < 225 -> 2                          // 倒立 (180°)
                    else -> 3                                       // 横放左 (270°)
                }

                // 只在方向变化时更新UI
                if (newRotation != currentRotation) {
                    // Storing the index before posting means that repeated readings within one
                    // band cause no further UI work.
                    currentRotation = newRotation

                    // 回到主线程更新UI
                    runOnUiThread {
                        // Sensor callbacks are not guaranteed to arrive on the UI thread, so the
                        // view update is moved there.
                        updateHintLayoutRotation(newRotation)
                    }
                }
            }
        }

        // The previous listener is disabled before it is replaced, so rebinding never leaves
        // several listeners enabled.
        orientationListener?.disable()
        orientationListener = orientationEventListener
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable()
        } else {
            Timber.d("无法检测设备方向")
        }

        // 初始化当前方向
        currentRotation = windowManager.defaultDisplay.rotation
        // The first reading comes from the display rotation, since the sensor may not report until
        // the device moves.
        updateHintLayoutRotation(currentRotation)
    }

    /**
     * 根据旋转角度更新hintRelativeLayout的旋转角度
     */
    private fun updateHintLayoutRotation(rotation: Int) {
        // 确保获取正确的视图引用
        val targetView = binding.hintRelativeLayout

        // 根据rotation计算对应的角度值
        val targetAngle = when (rotation) {
            // Rotation index n becomes -90·n degrees; for example, index 3 gives -270°. The
            // animation turns the view through the full difference from its current angle.
            Surface.ROTATION_0 -> 0f      // 竖立 (0°)
            Surface.ROTATION_90 -> -90f      // 横放右 (90°)
            Surface.ROTATION_180 -> -180f   // 倒立 (180°)
            Surface.ROTATION_270 -> -270f      // 横放左 (270°)
            else -> 0f
        }

        Timber.d("旋转提示框: ${targetAngle}度")

        // 角度变化时以动画方式旋转
        if (targetView.rotation != targetAngle) {
            // 确保在主线程更新
            targetView.post {
                // A 250 ms animation, started only when the angle actually changes.
                targetView.animate()
                    .rotation(targetAngle)
                    .setDuration(250)
                    .withEndAction {
                        // 动画结束
                        Timber.d("旋转动画完成: ${targetAngle}度")
                    }
                    .start()
            }
        }
    }

    private fun takePhoto() {
        // Returns silently until bindPreview has created a capture use case.
        val imageCapture = this.imageCapture ?: return

        // 创建输出文件
        val photoFile = createPhotoFile()

        // 创建输出选项
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // 拍照并保存
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageSavedCallback {
                // The callback runs on the main executor, so the decode, rotate and re-encode in
                // compressImage happen on the main thread before the photo is dispatched.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // 压缩
                    var filePath = compressImage(photoFile)
                    Timber.d("onImageSaved++$photoFile")
                    Timber.d("onImageSaved2++$filePath")
                    // 处理照片
                    processPhotoByType(filePath, isCorrectionNotebook)
                }

                override fun onError(exc: ImageCaptureException) {
                    // Any capture or save failure ends with only a toast, and the file is not
                    // processed.
                    ToastUtils.show("拍照失败")
                }
            })
    }

    // 创建存储照片的文件
    private fun createPhotoFile(): File {
        val mediaDir = externalMediaDirs.firstOrNull()
        val timeStamp = System.currentTimeMillis()
        // The millisecond timestamp gives each capture its own name, inside the first external
        // media directory.
        return File(mediaDir, "$timeStamp.jpg")
    }

    // 压缩图片方法
    private fun compressImage(photoFile: File): String {
        // 获取原始图片的基本信息
        val originalOptions = BitmapFactory.Options().apply {
            // compressImage reads the EXIF orientation, decodes the whole image, rotates it by
            // that angle and overwrites the same file as JPEG, returning the unchanged absolute
            // path.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(photoFile.absolutePath, originalOptions)

        // 尝试通过EXIF获取准确的方向信息
        var rotationDegrees = 90

        try {
            val exif = ExifInterface(photoFile.absolutePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            // For example, an ORIENTATION_ROTATE_90 tag turns the pixels 90°; ORIENTATION_NORMAL,
            // or a missing tag, leaves them at 0.
            rotationDegrees = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            Timber.e(e, "读取EXIF信息失败")

            // 如果EXIF信息读取失败，根据当前摄像头选择临时旋转
            when (cameraSelector) {
                // Used only when reading EXIF throws: 90° for the back camera, -90° for the front,
                // 0 for any other selector.
                CameraSelector.DEFAULT_BACK_CAMERA -> rotationDegrees = 90
                CameraSelector.DEFAULT_FRONT_CAMERA -> rotationDegrees = -90
                else -> rotationDegrees = 0
            }
        }
        // 重新加载图片并调整
        val loadOptions = BitmapFactory.Options().apply {
            // This time the full pixel data is decoded, at the file's original size.
            inJustDecodeBounds = false
        }

        // 加载原始比特图
        val originalBitmap = BitmapFactory.decodeFile(photoFile.absolutePath, loadOptions)

        // 创建变换矩阵
        val matrix = Matrix()

        // 处理不同摄像头方向的旋转
        matrix.postRotate(rotationDegrees.toFloat())

        // 应用变换
        val transformedBitmap = Bitmap.createBitmap(
            originalBitmap,
            0, 0,
            originalBitmap.width, originalBitmap.height,
            matrix,
            true
        )

        // 以JPEG格式写回原文件
        FileOutputStream(photoFile).use {
            // Quality 42 shrinks the file before upload. Bitmap.compress writes no EXIF
            // orientation tag, so the rotation now lives in the pixels and is not applied twice.
            transformedBitmap.compress(Bitmap.CompressFormat.JPEG, 42, it)
            it.flush()
        }

        // 清理资源
        originalBitmap.recycle()
        // Both bitmaps are released once the stream is closed, because only the file is used from
        // here on.
        transformedBitmap.recycle()

        // The path is the same one that was passed in, now holding the rotated and recompressed
        // image.
        return photoFile.absolutePath
    }


    // 切换摄像头
    private fun switchCamera() {
        // Toggles between the default back and front selectors; any other selector becomes the
        // back camera.
        cameraSelector =
            if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA)
                CameraSelector.DEFAULT_FRONT_CAMERA
            else CameraSelector.DEFAULT_BACK_CAMERA

        // 重新绑定预览
        initCameraPreview()

        //更新  提示框 的方向
        updateHintLayoutRotation(currentRotation)
    }

    // 打开并选择照片
    private fun openGallery() {
        // 检查权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above check the image-media permission; otherwise only the read
            // permission is checked before launching, while a request asks for read and write
            // together.
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                launchGallery()
            } else {
                checkAndRequestPermissions()
            }
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchGallery()
            } else {
                checkAndRequestPermissions()
            }
        }
    }

    private fun launchGallery() {
        // ACTION_PICK on the external images collection returns a content URI for the chosen
        // photo.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        openGalleryLauncher.launch(intent)
    }

    // 注册新的Activity Result API
    private val openGalleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The launcher is registered in a property initializer, during construction, which
                // the Activity Result API requires before the activity starts. A cancelled pick,
                // or a result without data, does nothing.
                result.data?.data?.let { selectedPhotoUri ->
                    // 获取真实路径
                    val selectedPhotoPath = getRealPathFromURI(this, selectedPhotoUri)
                        ?: selectedPhotoUri.toString()

                    // When no file path can be resolved, the content URI string is passed on in
                    // its place.
                    Timber.d("Selected photo path: $selectedPhotoPath")

                    // 调用照片处理逻辑
                    processPhotoByType(selectedPhotoPath, isCorrectionNotebook)
                }
            }
        }

    // 辅助方法：从URI获取真实路径
    private fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
        // Looks up the DATA column for the URI. A null cursor or an empty result gives null, and a
        // provider without the column throws from getColumnIndexOrThrow.
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = context.contentResolver.query(contentUri, proj, null, null, null)
        return cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                it.getString(columnIndex)
            } else {
                null
            }
        }
    }

    /**
     * Copies an asset into the first external media directory under the same name, overwriting any
     * earlier copy. Any failure is logged and returns null.
     */
    private fun copyAssetToLocal(assetFileName: String): String? {
        return try {
            // 打开assets中的文件
            val inputStream = assets.open(assetFileName)

            // 创建目标文件对象
            val mediaDir = externalMediaDirs.firstOrNull()

            val localFile = File(mediaDir, assetFileName)

            // 复制文件内容
            inputStream.use {
                // The file stream is nested inside the asset stream's use block, so both are
                // closed even if the copy throws.
                FileOutputStream(localFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // 返回本地文件路径
            localFile.absolutePath
        } catch (e: Exception) {
            Timber.e(e, "复制 assets 文件失败")
            null
        }
    }

    /**
     * Each icon child must be a LinearLayout with a TextView first and an ImageView second. An
     * index outside the range leaves every icon unselected, and the index is returned unchanged.
     */
    private fun updateIconSelection(iconLayout: LinearLayout, selectedIndex: Int): Int {
        for (i in 0 until iconLayout.childCount) {
            val childLayout = iconLayout.getChildAt(i) as LinearLayout
            val textView = childLayout.getChildAt(0) as TextView
            val imageView = childLayout.getChildAt(1) as ImageView
            updateIconStyle(textView, imageView, i == selectedIndex)
        }
        return selectedIndex
    }

    private fun updateIconStyle(textView: TextView, imageView: ImageView, isSelected: Boolean) {
        // The selected icon gets 14sp bold white text and the background drawable; the others get
        // 12sp normal grey text, and resource 0 clears their background.
        textView.textSize = if (isSelected) 14f else 12f
        textView.setTypeface(textView.typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        textView.setTextColor(if (isSelected) Color.parseColor("#FFFFFF") else Color.parseColor("#CBCBCB"))
        imageView.setBackgroundResource(if (isSelected) R.drawable.selected_background else 0)
    }

    private fun handleTabSelection(position: Int) {
        // The icon strip appears only on tab 0, whose photos are handled by icon type.
        binding.iconScrollView.visibility = if (position == 0) View.VISIBLE else View.GONE
        binding.captureButton.visibility = View.VISIBLE
        // The second capture button is hidden on every tab, and the main capture button is always
        // shown.
        binding.captureButton2.visibility = View.GONE
        binding.switchCameraButton.visibility = View.VISIBLE
        if (position == 1) {
            // Tab 1 shows the hint layout in place of the grid lines; every other tab shows the
            // grid and hides the hint.
            binding.hintRelativeLayout.visibility = View.VISIBLE
            binding.gridLinesContainer.visibility = View.GONE
        } else {
            binding.hintRelativeLayout.visibility = View.GONE
            binding.gridLinesContainer.visibility = View.VISIBLE
        }
        when (position) {
            4, 5 -> {
                // Same centring scroll as initTabLayout, for the last two tabs, which can sit off
                // screen.
                binding.tabLayout.post {
                    binding.tabLayout.getTabAt(position)?.view?.let { tabView ->
                        val offset = tabView.right - binding.tabLayout.width / 2 + tabView.width / 2
                        binding.tabLayout.smoothScrollTo(offset, 0)
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the static tab index: tab 0 by icon, tab 1 to cropping, and tabs 2 to 5
     * straight to the chat screen with a fixed prompt and title. Any other index ignores the
     * photo.
     */
    private fun processPhotoByType(photoPath: String, isCorrectionNotebook: Boolean) {
        when (currentTabIndex) {
            0 -> handlePhotoByIconType(photoPath)
            // The crop screen receives the correction-notebook flag so that it can handle that
            // mode.
            1 -> selectiveCropping(photoPath, isCorrectionNotebook)
            2 -> ChatActivityV4Kt.start(this, "帮我翻译照片里面的文字!", "帮我翻译照片里面的文字", photoPath)
            3 -> ChatActivityV4Kt.start(this, "帮我批改这张试卷!", "帮我批改这张试卷", photoPath)
            4 -> ChatActivityV4Kt.start(this, "帮我提取照片里面的文字!", "帮我提取照片里面的文字", photoPath)
            5 -> ChatActivityV4Kt.start(
                this,
                "根据我提供的试卷,帮我重新出题!",
                "根据我提供的试卷,帮我重新出题",
                photoPath
            )
        }
    }

    /**
     * Index 2 is the plain photo option, which only opens a preview.
     */
    private var selectedIconIndex = 2 // "拍照" is selected by default

    /**
     * 选择性裁剪
     */
    private fun selectiveCropping(photoPath: String, isCorrectionNotebook: Boolean) {
        PreviewScreenshotActivity.start(this, photoPath,isCorrectionNotebook)
    }


    /**
     * 根据图标类型处理照片
     */
    private fun handlePhotoByIconType(photoPath: String) {
        // Positions must match the icon order in the layout; entry 2 is empty because that option
        // never uploads.
        val prompts = listOf(
            // 0: 拍拍美食
            "请根据这张美食照片，撰写一段详细的美食评论。评论内容可以包括以下方面：\n" +
                    "外观描述：食物的摆盘、颜色、质地、装饰等视觉特点。\n" +
                    "香气联想：通过照片想象食物的香气，描述它可能带来的嗅觉体验。\n" +
                    "口感推测：根据食物的外观和类型，推测它的口感（如酥脆、柔软、多汁等）。\n" +
                    "味道评价：结合食材和烹饪方式，推测食物的味道层次（如甜、咸、酸、辣等）。\n" +
                    "整体体验：总结这道菜的整体感受，是否令人食欲大开，是否有独特之处。\n" +
                    "改进建议（可选）：如果有任何可以改进的地方，也可以提出。",

            // 1: ai朋友圈
            "请根据这张照片，撰写一段适合发朋友圈的文案。文案内容可以包括以下方面：\n" +
                    "照片描述：简单描述照片中的场景、人物或亮点。\n" +
                    "情感表达：分享你拍摄这张照片时的心情或感受。\n" +
                    "场景联想：结合照片内容，描述背后的故事或联想（如旅行、聚会、日常生活等）。\n" +
                    "互动引导：用轻松有趣的语言吸引朋友互动（如提问、调侃或邀请评论）。\n" +
                    "个性化点缀：加入一些幽默、文艺或个性化的表达，让文案更有趣。",

            // 2: 拍照（直接预览，不使用提示词）
            "",

            // 3: snap卡路里
            "请根据这张美食照片，估算其中食物的卡路里含量。你可以按照以下步骤进行分析：\n" +
                    "识别食物：描述照片中的主要食材和菜品（如主食、肉类、蔬菜、酱料等）。\n" +
                    "估算分量：根据照片中食物的体积或常见分量，估算每种食材的大致重量（如克数或份数）。\n" +
                    "查找卡路里数据：基于每种食材的常见卡路里值（如每100克的卡路里），计算总热量。\n" +
                    "总结结果：汇总所有食材的卡路里，给出整道菜的总热量估算。\n" +
                    "附加建议（可选）：根据卡路里结果，提供一些健康饮食的建议。",

            // 4: cp指数
            "请根据这张照片，分析并描述照片中两人（或多人）的CP感。可以从以下角度展开：\n" +
                    "氛围感：照片的整体氛围是否温馨、甜蜜、有趣或充满默契？\n" +
                    "互动感：两人的姿势、眼神、表情或动作是否有互动感？是否显得自然或亲密？\n" +
                    "穿搭搭配：两人的服装风格是否协调？是否有情侣装或互补的配色？\n" +
                    "背景与环境：照片的背景或环境是否增强了CP感？比如浪漫的场景、日常的生活场景等。\n" +
                    "情感表达：通过照片，你能感受到两人之间的情感吗？比如友情、爱情、默契等。\n" +
                    "总结与联想：用一句话总结他们的CP感，或者联想他们适合的故事场景（如偶像剧、电影、日常等）。",

            // 5: mbti报告
            "请根据这张照片中的人物（或多人），推测他们的MBTI性格类型。可以从以下角度展开分析：\n" +
                    "外在表现：通过人物的表情、姿势、穿搭、环境等，推测他们的性格倾向（如外向/内向、感性/理性等）。\n" +
                    "氛围感：照片的整体氛围是否透露了人物的性格特点？比如活泼、安静、严肃、随性等。\n" +
                    "互动感：如果是多人照片，他们的互动方式是否反映了某种性格特质？比如主导型、支持型、独立型等。\n" +
                    "细节联想：通过照片中的细节（如物品、背景、动作），联想他们的兴趣爱好或生活习惯，进一步推测性格类型。\n" +
                    "MBTI类型推测：结合以上分析，推测他们可能的MBTI类型，并简要说明理由。",

            // 6: 今日财运
            "请根据这张照片，帮我测试一下今日财运如何。"
        )

        // Special case for direct photo preview
        if (selectedIconIndex == 2) {
            // The plain photo option skips the prompt and upload and just opens the preview
            // screen.
            startPhotoPreview(photoPath)
            return
        }

        // An index outside the list ignores the photo, with no upload and no popup.
        prompts.getOrNull(selectedIconIndex)?.let { template ->
            val msg = when (selectedIconIndex) {
                0 -> "拍拍美食,聊聊感受"
                1 -> "发朋友圈的灵感,都在这里!"
                3 -> "热量有多少,吃前算一算"
                4 -> "看看你们的默契值"
                5 -> "性格测试,娱乐一下"
                6 -> "今日财运如何"
                else -> ""
            }
            uploadImageWithPrompt(photoPath, template, msg)
        }
    }

    /**
     * The preview screen is given the file path under the "PHOTO_PATH" extra key.
     */
    private fun startPhotoPreview(photoPath: String) {
        val intent = Intent(this, PhotoPreviewActivity::class.java)
        intent.putExtra("PHOTO_PATH", photoPath)
        startActivity(intent)
    }

    /**
     * Shows the loading popup first, then reads the image's width and height from its header
     * without decoding it. The upload starts from the size callback.
     */
    private fun uploadImageWithPrompt(photoPath: String, prompt: String, msg: String) {
        showLoadingPopup()

        val fastImageSize = FastImageSize.with(photoPath)
        fastImageSize.get { bounds ->
            // bounds[0] is width, bounds[1] is height
            val bean = CompletionsImageUploadModel()
            bean.imagePath = photoPath
            // The width and height come from the image header, so they describe the stored file.
            bean.imageWidth = bounds[0]
            bean.imageHeight = bounds[1]
            uploadImage(prompt, msg, bean)
            Timber.d("uploadImage++$bean")
        }
    }

    private fun uploadImage(prompt: String, msg: String, bean: CompletionsImageUploadModel) {

        // The job is stored so that dismissing the loading popup cancels the upload;
        // lifecycleScope also cancels it when the activity is destroyed.
        this.job = lifecycleScope.launch {
            val image_result = CompletionsImageHelper.uploadByCoroutine(bean.imagePath)
            if (image_result.isSuccess) {
                dismissLoadingPopup()
                // On success the result value is cast to String and used as the image URL before
                // the completions screen opens with the prompt and title.
                bean.url = image_result.getOrNull() as String
                CompletionsImageActivity.start(this@CameraActivity, prompt, msg, "", bean)
            }

            // 处理异常
            image_result.exceptionOrNull()?.let { exception ->
                dismissLoadingPopup()
                // On failure the popup is closed and the exception's message is shown in a toast.
                exception.printStackTrace()
                ToastUtils.show("识别图片失败：${exception.message}")
            }

        }
    }

    /**
     * Any successful result carrying a non-empty "image_path" extra is forwarded to the chat input
     * view, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            // 处理预览界面返回的选择图片
            val selectedImagePath = data.getStringExtra("image_path")

            if (!selectedImagePath.isNullOrEmpty()) {
                // 获取到图片路径后的处理
                chatInputV2View?.handlePreviewScreenshotResult(selectedImagePath)
            }
        }
    }

    /**
     * Any popup that is still showing is closed first, so only one loading popup is ever tracked.
     */
    private fun showLoadingPopup(message: String = "识别图片中...") {
        // 如果已经显示，先关闭
        loadingPopup?.let {
            if (it.isShow) {
                it.dismiss()
            }
        }

        // 创建新的 popup
        loadingPopup = XPopup.Builder(this)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    // This callback runs on every dismissal, including the one from
                    // dismissLoadingPopup, and cancels whatever job is stored at that moment.
                    loadingPopup = null
                    job?.cancel()
                }
            })
            .asLoading(message)
            .show() as LoadingPopupView
    }

    /**
     * The reference is cleared at once, while the popup's own dismiss callback clears it again and
     * cancels the job.
     */
    private fun dismissLoadingPopup() {
        loadingPopup?.dismiss()
        loadingPopup = null
    }

    /**
     * The orientation listener is not lifecycle-aware, so it must be disabled here or it keeps
     * receiving sensor events after the activity is gone.
     */
    override fun onDestroy() {
        orientationListener?.disable()
        orientationListener = null
        super.onDestroy()
    }

    private fun initCameraPreview() {
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
        try {
            // getInstance can throw when the camera service is unavailable; in that case only a
            // toast is shown, and the preview stays unbound.
            cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener({
                bindPreview(cameraProviderFuture.get())
            }, ContextCompat.getMainExecutor(this))
        } catch (e: Exception) {
            Timber.e(e, "ProcessCameraProvider.getInstance失败")
            ToastUtils.show("相机服务初始化失败")
        }


        // Each call also runs initGridLines, which registers one more layout-change listener on
        // the preview.
        initGridLines()
    }

    private fun initGridLines() {
        toggleGridLinesVisibility(shouldShowGridLines)

        // The preview's own new bounds are used, so the grid follows resizes such as rotation.
        binding.cameraPreview.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            val width = right - left
            val height = bottom - top

            with(binding.gridLinesContainer) {
                (findViewById<View>(R.id.grid_line_horizontal_1).layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = height / 3
                }.let {
                    findViewById<View>(R.id.grid_line_horizontal_1).layoutParams = it
                }

                (findViewById<View>(R.id.grid_line_horizontal_2).layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = height * 2 / 3
                }.let {
                    findViewById<View>(R.id.grid_line_horizontal_2).layoutParams = it
                }

                (findViewById<View>(R.id.grid_line_vertical_1).layoutParams as FrameLayout.LayoutParams).apply {
                    leftMargin = width / 3
                }.let {
                    findViewById<View>(R.id.grid_line_vertical_1).layoutParams = it
                }

                (findViewById<View>(R.id.grid_line_vertical_2).layoutParams as FrameLayout.LayoutParams).apply {
                    leftMargin = width * 2 / 3
                }.let {
                    findViewById<View>(R.id.grid_line_vertical_2).layoutParams = it
                }
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden grid takes up no layout space.
     */
    private fun toggleGridLinesVisibility(visible: Boolean) {
        binding.gridLinesContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * With overlay permission granted, this opens the screen-capture activity and closes the
     * camera. Otherwise it opens the system permission page for this package, and the user must
     * tap again after granting it.
     */
    private fun suspensionFun() {
        if (Settings.canDrawOverlays(this)) {
            MediaProjectionActivity.start(this)
            finish()
        } else {
            ToastUtils.show("需要开启悬浮窗权限")
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                // The package URI sends the settings page straight to this app's own entry.
                data = Uri.parse("package:$packageName")
            }.also {
                startActivity(it)
            }
        }
    }


    // 视频录制按钮：暂不处理触摸事件
    private fun createVideoRecordingTouchListener(): View.OnTouchListener {
        // Returning false leaves every touch unconsumed, so the button's normal click and press
        // handling still runs.
        return View.OnTouchListener { _, _ ->
            return@OnTouchListener false
        }
    }

}
