/*
 * Runs a draggable floating button over other apps that, when tapped, takes a screenshot through
 * MediaProjection, saves it as a PNG and opens ImageCropActivity with the file path. The
 * screen-capture grant comes from MediaProjectionActivity and arrives back in onStartCommand. It
 * is kept in companion fields, so every instance of the service shares it. Each screenshot builds
 * a fresh ImageReader, MediaProjection and VirtualDisplay, waits briefly on the main-thread
 * handler and copies the latest frame into a Bitmap. tearDownMediaProjectionResources releases all
 * three after every attempt, whether it succeeds or fails. When a projection cannot be created,
 * the grant flags are cleared, and the next tap goes back to the consent screen.
 */
package com.zenvator.aiphotochat.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.ui.activity.ImageCropActivity
import com.zenvator.aiphotochat.ui.activity.MediaProjectionActivity
import com.zenvator.aiphotochat.utils.VibratorUtils

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

class FloatingWindowService : Service() {

    companion object {
        private const val CHANNEL_ID = "floating_window_channel"
        private const val NOTIFICATION_ID = 1001
        /**
         * Matches Activity.RESULT_OK and is compared with the result code carried by the grant
         * intent in onStartCommand.
         */
        private const val RESULT_OK = -1

        // MediaProjection相关静态变量
        private var mediaProjectionResultCode = 0
        private var mediaProjectionData: Intent? = null
        /**
         * Gates both the tap handlers and, on Android 14 and later, startForeground. It is set
         * only by setMediaProjectionData and cleared when creating a projection fails.
         */
        private var hasValidProjectionData = false

        // 设置MediaProjection数据
        fun setMediaProjectionData(resultCode: Int, data: Intent) {
            mediaProjectionResultCode = resultCode
            mediaProjectionData = data
            hasValidProjectionData = true
        }

        // 清除MediaProjection数据
        fun clearMediaProjectionData() {
            mediaProjectionData = null
            hasValidProjectionData = false
        }

        fun start(context: Context) {
            val intent = Intent(context, FloatingWindowService::class.java)
            // Android 14 refuses the media projection type before the user's consent, so there
            // the service goes to the foreground only once a grant arrives in onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) context.startService(intent)
            else context.startForegroundService(intent)
        }

        fun stop(context: Context) {
            val intent = Intent(context, FloatingWindowService::class.java)
            context.stopService(intent)
        }
    }

    private var windowManager: WindowManager? = null
    private var floatingView: View? = null
    private var params: WindowManager.LayoutParams? = null
    private var imageReader: ImageReader? = null
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Main-looper handler shared by the virtual display callbacks, the 200 ms capture delay and
     * the crop activity launch, so all of them run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var screenDensity = 0
    private var screenWidth = 0
    private var screenHeight = 0
    // 记录是否需要重新请求授权
    private var needRequestPermission = true

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        // A service started with startForegroundService must call startForeground promptly, so it
        // is called here in onCreate, before the overlay is set up. On Android 14 and later without
        // a grant it is skipped here, and onStartCommand calls it when the grant arrives.
        startForeground()
        initFloatingWindow()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand: 服务启动，flags=$flags, startId=$startId")

        // 检查是否有新的授权数据
        intent?.let {
            // Only intents whose ACTION extra is "PROJECTION_DATA" carry a grant. A plain start
            // intent from start() skips this block and changes nothing.
            if ("PROJECTION_DATA" == it.getStringExtra("ACTION")) {
                val resultCode = it.getIntExtra("RESULT_CODE", 0)
                val data = it.getParcelableExtra<Intent>("DATA")

                if (resultCode == RESULT_OK && data != null) {
                    setMediaProjectionData(resultCode, data)
                    // Runs after setMediaProjectionData so that hasValidProjectionData is already
                    // true and the Android 14 branch of startForeground actually promotes the
                    // service.
                    startForeground()
                    needRequestPermission = false
                    Timber.d("已获取新的MediaProjection授权")

                    // 如果有标记表明需要立即执行截屏
                    if (it.getBooleanExtra("TAKE_SCREENSHOT_NOW", false)) {
                        Timber.d("立即执行截屏")
                        takeScreenshot()
                    }
                }
            }
        }

        // START_STICKY lets the system recreate the service with a null intent, which the
        // intent?.let above simply skips.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The overlay view is removed first, then any capture still in progress is released.
        removeFloatingWindow()
        tearDownMediaProjectionResources()
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannelCompat.Builder(
            CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW
        ).setName("悬浮窗服务").setDescription("用于保持悬浮窗在后台运行").build()
        NotificationManagerCompat.from(this).createNotificationChannel(channel)
    }

    private fun startForeground() {
        val notification = NotificationCompat.Builder(this, CHANNEL_ID).setContentTitle("AI拍照聊")
            .setContentText("点击悬浮球可截屏").setSmallIcon(R.drawable.ic_logo)
            .setPriority(NotificationCompat.PRIORITY_LOW).build()


        // Q and later take a foreground service type argument; older versions use the two-argument
        // form. Android 14 and later allow the media projection type only after the user's consent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (hasValidProjectionData) startForeground(NOTIFICATION_ID, notification, 32)
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, 32)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private fun initFloatingWindow() {
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        // 获取屏幕尺寸和密度信息
        val metrics = DisplayMetrics()
        // The size and density are read once at creation, and every later ImageReader and
        // VirtualDisplay uses these values.
        windowManager?.defaultDisplay?.getMetrics(metrics)
        screenDensity = metrics.densityDpi
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels

        // 创建悬浮球视图
        floatingView =
            LayoutInflater.from(this).inflate(R.layout.layout_floating_window, null)

        // 设置窗口参数
        params = WindowManager.LayoutParams().apply {
            // An application overlay can be added only when the app holds the draw-over-other-apps
            // permission. Otherwise addView throws and the catch below stops the service.
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            format = PixelFormat.TRANSLUCENT
            // Not focusable, so key input and the keyboard stay with the app underneath while the
            // button floats above it.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT

            // 设置初始位置
            gravity = Gravity.TOP or Gravity.START
            x = 0
            // With TOP|START gravity, x and y are pixel offsets from the top-left corner, so the
            // button starts at the left edge, 100 px down.
            y = 100
        }

        // 处理悬浮球拖动和点击
        setupDraggable()

        // 添加到窗口管理器
        try {
            windowManager?.addView(floatingView, params)
        } catch (e: Exception) {
            Timber.e(e, "无法添加悬浮窗")
            ToastUtils.show("无法创建悬浮窗，请检查权限设置")
            stopSelf()
        }
    }

    private fun setupDraggable() {
        // These locals are captured by the touch listener closure, so they persist from
        // ACTION_DOWN through ACTION_UP of one gesture and are reset at the next DOWN.
        var initialX = 0
        var initialY = 0
        var initialTouchX = 0f
        var initialTouchY = 0f
        var clickTime: Long = 0
        var isMoving = false
        var hasMoved = false // 用于标记是否发生了移动

        floatingView?.findViewById<View>(R.id.floating_icon)?.apply {
            // 触摸监听器处理拖动，短按时触发截屏
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = params?.x ?: 0
                        initialY = params?.y ?: 0
                        initialTouchX = event.rawX
                        initialTouchY = event.rawY
                        clickTime = System.currentTimeMillis()
                        isMoving = false
                        hasMoved = false

                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - initialTouchX
                        val dy = event.rawY - initialTouchY

                        // 检测是否为拖动（移动距离大于5像素）
                        if (!isMoving && (Math.abs(dx) > 5 || Math.abs(dy) > 5)) {
                            isMoving = true
                            hasMoved = true
                        }

                        if (isMoving) {
                            // 处理窗口位置更新
                            params?.x = (initialX + dx).toInt()
                            params?.y = (initialY + dy).toInt()
                            windowManager?.updateViewLayout(floatingView, params)
                        }

                        true // 继续处理触摸事件
                    }

                    MotionEvent.ACTION_UP -> {
                        val elapsedTime = System.currentTimeMillis() - clickTime

                        // 检查是否为点击
                        if (elapsedTime < 200 && !hasMoved) {
                            // 直接触发截屏操作
                            Timber.d("onTouch: 通过onTouch接口触发截屏")

                            VibratorUtils.performLightFeedback()
                            // 检查是否有有效授权
                            if (hasValidProjectionData && !needRequestPermission) {
                                takeScreenshot()
                            } else {
                                requestScreenCapture()
                            }
                        }
                        isMoving = false
                        true
                    }

                    else -> false
                }
            }

            // 添加独立的点击监听器作为双重保障
            setOnClickListener {
                Timber.d("onClick: 通过onClick接口触发截屏")
                VibratorUtils.performLightFeedback()
                // 检查是否有有效授权
                if (hasValidProjectionData && !needRequestPermission) {
                    takeScreenshot()
                } else {
                    requestScreenCapture()
                }
            }
        }
    }

    private fun requestScreenCapture() {
        Timber.d("请求截屏权限")
        // The user's answer returns to this service through onStartCommand with the
        // PROJECTION_DATA extras, optionally asking for an immediate screenshot.
        MediaProjectionActivity.start(this)
    }

    private fun removeFloatingWindow() {
        floatingView?.let {
            windowManager?.let { wm ->
                try {
                    wm.removeView(it)
                    // The reference is cleared only after removeView succeeds. If removal throws,
                    // floatingView is kept.
                    floatingView = null
                } catch (e: Exception) {
                    Timber.e(e, "移除悬浮窗时出错")
                }
            }
        }
    }

    /**
     * Releases in a fixed order: the virtual display that writes into the reader, then the
     * projection, then the reader. Each step has its own try so one failure does not skip the
     * rest, and each reference is nulled, so repeated calls do nothing.
     */
    private fun tearDownMediaProjectionResources() {
        Timber.d("清理媒体投影相关资源")

        // 释放virtualDisplay
        virtualDisplay?.let {
            try {
                it.release()
            } catch (e: Exception) {
                Timber.e(e, "释放virtualDisplay失败")
            }
            virtualDisplay = null
        }

        // 安全释放mediaProjection
        mediaProjection?.let {
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    it.unregisterCallback(mediaProjectionCallback)
                }
                // 尝试停止mediaProjection
                it.stop()
            } catch (e: Exception) {
                Timber.e(e, "停止mediaProjection失败")
            }
            mediaProjection = null
        }

        // 安全释放imageReader
        imageReader?.let {
            try {
                // Detaches the listener before close so no callback fires on a closed reader.
                it.setOnImageAvailableListener(null, null)
                it.close()
            } catch (e: Exception) {
                Timber.e(e, "关闭imageReader失败")
            }
            imageReader = null
        }
    }

    // MediaProjection回调，用于监听权限状态变化
    private val mediaProjectionCallback = object : MediaProjection.Callback() {
        // Releases only the virtual display. The projection and reader stay until the next
        // tearDownMediaProjectionResources call.
        override fun onStop() {
            Timber.d("MediaProjection已停止")
            // 当MediaProjection停止时，清理资源
            virtualDisplay?.release()
            virtualDisplay = null
        }
    }

    // 创建新的MediaProjection实例
    private fun createMediaProjection(): MediaProjection? {
        // 检查是否有有效的授权数据
        if (hasValidProjectionData && mediaProjectionData != null) {
            try {
                val mediaProjectionManager =
                    getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                val projection = mediaProjectionManager.getMediaProjection(
                    mediaProjectionResultCode, mediaProjectionData!!
                )

                // 检查projection是否有效
                if (projection != null) {
                    // 注册回调以监听MediaProjection状态
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        projection.registerCallback(mediaProjectionCallback, handler)
                    }
                    Timber.d("成功创建新的MediaProjection实例")
                    return projection
                } else {
                    Timber.e("无法创建MediaProjection，返回为null")
                    // 如果返回null，标记需要重新请求权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        needRequestPermission = true
                        hasValidProjectionData = false
                    }
                    return null
                }
            } catch (e: Exception) {
                Timber.e(e, "创建MediaProjection实例失败: ${e.message}")
                // 当没有足够的权限时，标记需要重新请求
                needRequestPermission = true
                // 清除无效的授权数据
                hasValidProjectionData = false
                return null
            }
        } else {
            Timber.e("没有有效的MediaProjection授权数据")
            return null
        }
    }

    private fun takeScreenshot() {
        Timber.d("开始执行截屏")

        // 确保任何现有资源都被清理
        tearDownMediaProjectionResources()

        try {
            // 创建新的ImageReader实例
            imageReader = ImageReader.newInstance(
                screenWidth, screenHeight, PixelFormat.RGBA_8888, 2
            )

            // 创建新的MediaProjection实例
            mediaProjection = createMediaProjection()

            // A null projection means the stored grant could not be used. The user is told and
            // sent back to the consent flow.
            if (mediaProjection == null) {
                // 如果无法创建MediaProjection，说明权限已失效，提示用户重新授权
                Timber.e("无法创建MediaProjection，需要重新获取权限")
                Toast.makeText(this, "截屏权限已失效，请重新授权", Toast.LENGTH_SHORT).show()
                // 请求重新获取权限
                requestScreenCapture()
                return
            }

            // 创建新的VirtualDisplay实例
            virtualDisplay = mediaProjection?.createVirtualDisplay(
                "ScreenCapture",
                screenWidth,
                screenHeight,
                screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader?.surface,
                null,
                handler
            )

            // 在短暂延时后捕获截图
            handler.postDelayed({
                captureScreenshot()
            }, 200)
        } catch (e: Exception) {
            Timber.e(e, "截屏过程中出错: ${e.message}")

            e.printStackTrace()

            // 检查是否是权限问题
            if (e.message?.contains("projection") == true || e.message?.contains("permission") == true || e.message?.contains(
                    "token"
                ) == true
            ) {
                Toast.makeText(this, "截屏权限已失效，请重新授权", Toast.LENGTH_SHORT).show()
                // 标记需要重新请求权限并清除无效授权数据
                needRequestPermission = true
                hasValidProjectionData = false
                // 请求重新获取权限
                requestScreenCapture()
            } else {
                Toast.makeText(this, "截屏失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }

            // 清理资源
            tearDownMediaProjectionResources()
        }
    }

    private fun captureScreenshot() {
        var bitmap: Bitmap? = null
        try {
            // acquireLatestImage returns the newest queued frame, or null when none has arrived,
            // which leads to the run branch below.
            imageReader?.acquireLatestImage()?.let { image ->
                val planes = image.planes
                val buffer = planes[0].buffer
                val pixelStride = planes[0].pixelStride
                val rowStride = planes[0].rowStride
                // Extra bytes at the end of each row. For example, width 1080 with pixelStride 4
                // needs 4320 bytes, so a rowStride of 4352 leaves 32 bytes of padding and forces
                // the per-row copy.
                val rowPadding = rowStride - pixelStride * screenWidth

                bitmap = Bitmap.createBitmap(
                    screenWidth, screenHeight, Bitmap.Config.ARGB_8888
                )

                // copyPixelsFromBuffer needs the buffer to match the bitmap's packed layout, which
                // holds only with 4-byte pixels and no row padding.
                if (pixelStride == 4 && rowPadding == 0) {
                    // 如果没有填充，直接复制整个缓冲区
                    bitmap?.copyPixelsFromBuffer(buffer)
                } else {
                    // 有填充时逐行复制
                    val pixels = IntArray(screenWidth * screenHeight)
                    for (y in 0 until screenHeight) {
                        val offset = y * rowStride
                        for (x in 0 until screenWidth) {
                            val pixel = offset + x * pixelStride
                            // Skips any pixel whose 4 bytes would run past the buffer end, leaving
                            // that array entry 0 (transparent black).
                            if (pixel + 3 < buffer.limit()) {
                                val r = buffer[pixel].toInt() and 0xFF
                                val g = buffer[pixel + 1].toInt() and 0xFF
                                val b = buffer[pixel + 2].toInt() and 0xFF
                                val a = buffer[pixel + 3].toInt() and 0xFF
                                // Repacks the bytes into an ARGB int. For example, r=255, g=0,
                                // b=0, a=255 becomes 0xFFFF0000, opaque red.
                                pixels[screenWidth * y + x] = (a shl 24) or (r shl 16) or (g shl 8) or b
                            }
                        }
                    }
                    bitmap?.setPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight)
                }

                image.close()
            } ?: run {
                Timber.e("获取截图图像失败")
                Toast.makeText(this, "获取截图失败", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Timber.e(e, "处理截图过程中出错: ${e.message}")
            e.printStackTrace()
            Toast.makeText(this, "截图处理失败: ${e.message}", Toast.LENGTH_SHORT).show()
        } finally {
            // 无论如何都要清理资源
            tearDownMediaProjectionResources()

            // 保存截图并启动裁剪活动
            bitmap?.let { bmp ->
                saveScreenshotAndLaunchCropActivity(bmp)
            }
        }
    }

    private fun saveScreenshotAndLaunchCropActivity(bitmap: Bitmap) {
        try {
            val screenshotsDir = File(getExternalFilesDir(null), "Screenshots")
            if (!screenshotsDir.exists()) {
                screenshotsDir.mkdirs()
            }

            val timeStamp =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val screenshotFile = File(screenshotsDir, "screenshot_$timeStamp.png")

            // 使用use块确保资源正确关闭
            FileOutputStream(screenshotFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }

            Timber.d("截图已保存到: ${screenshotFile.absolutePath}")
            // Only the absolute path is passed to ImageCropActivity, and the launch is posted to
            // the main-thread handler.
            handler.post {

                ImageCropActivity.start(this, screenshotFile.absolutePath)


            }
        } catch (e: Exception) {
            Timber.e(e, "保存截图或启动裁剪活动时出错")
            Toast.makeText(this, "保存截图失败: ${e.message}", Toast.LENGTH_SHORT).show()
        } finally {
            // 确保bitmap被回收
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }
}
