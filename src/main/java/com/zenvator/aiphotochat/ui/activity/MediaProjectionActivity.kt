/*
 * Asks the user for screen-capture consent and passes the granted result to FloatingWindowService.
 * start opens the activity from any context, and onCreate shows the system capture dialog straight
 * away without setting any layout. onActivityResult puts the result code and the returned data
 * Intent into a foreground-service Intent. The activity then finishes whether consent was granted
 * or not.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.service.FloatingWindowService
import timber.log.Timber

/**
 * 媒体投影权限请求Activity
 */
class MediaProjectionActivity : Activity() {

    companion object {
        /**
         * Matched in onActivityResult so that only the capture dialog's result is handled here.
         */
        private const val REQUEST_MEDIA_PROJECTION = 1001 // 媒体投影请求码
        
        /**
         * 启动媒体投影权限请求Activity
         */
        fun start(context: Context) {
            val intent = Intent(context, MediaProjectionActivity::class.java)
            // NEW_TASK is added because callers may pass a service or application context, which
            // cannot start an activity without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 直接请求媒体投影权限
        Timber.d("MediaProjectionActivity: 开始请求媒体投影权限")
        requestMediaProjection()
    }

    /**
     * 请求媒体投影权限
     */
    private fun requestMediaProjection() {
        Timber.d("开始请求媒体投影权限...")
        val mediaProjectionManager =
            getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The system consent dialog is launched with this intent, and its answer returns to
        // onActivityResult under REQUEST_MEDIA_PROJECTION.
        val captureIntent = mediaProjectionManager.createScreenCaptureIntent()
        startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION)
    }

    /**
     * 处理Activity返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // Both checks are needed because the returned data Intent is the grant itself; a
            // cancelled dialog gives a result code other than RESULT_OK.
            if (resultCode == RESULT_OK && data != null) {
                Timber.d("媒体投影权限已获取，将权限数据发送给服务")
                try {
                    // 启动悬浮窗服务并传递权限数据
                    val serviceIntent = Intent(this, FloatingWindowService::class.java)
                    // The extra keys "RESULT_CODE", "DATA" and "ACTION" must be the same strings
                    // the service reads, because the grant reaches it only through this Intent.
                    serviceIntent.putExtra("RESULT_CODE", resultCode)
                    serviceIntent.putExtra("DATA", data)
                    serviceIntent.putExtra("ACTION", "PROJECTION_DATA")
                    // 不立即截屏，等待用户点击
                    serviceIntent.putExtra("TAKE_SCREENSHOT_NOW", false)
                    
                    // 启动前台服务
                    startForegroundService(serviceIntent)
                    ToastUtils.show("截屏权限已获取，点击悬浮球可截屏")
                } catch (e: Exception) {
                    // A failure while building the Intent or starting the service is logged and
                    // shown as a toast, and the activity still finishes below.
                    Timber.e(e, "传递媒体投影权限失败: ${e.message}")
                    ToastUtils.show("截屏权限获取失败")
                }
            } else {
                Timber.e("媒体投影权限被拒绝，resultCode=$resultCode, data=${data != null}")
                ToastUtils.show("未获取截屏权限，无法使用悬浮截屏功能")
            }
            
            // 无论成功失败，处理完请求后都关闭这个Activity
            Timber.d("关闭MediaProjectionActivity")
            // This sits inside the request-code check, so results for any other request code leave
            // the activity open.
            finish()
        }
    }
}
