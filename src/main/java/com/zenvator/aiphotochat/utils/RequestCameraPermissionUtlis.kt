/*
 * Asks for the camera permission through XXPermissions and opens CameraActivity with the given tab
 * index and notebook flag only when the permission is granted. A partial grant, a plain denial and
 * a permanent denial each show a different toast. A permanent denial also opens the permission
 * settings page for the denied permissions.
 */
package com.zenvator.aiphotochat.utils

import android.Manifest
import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.ui.activity.CameraActivity

class RequestCameraPermissionUtlis {
    companion object{
        fun requestCameraPermission(context: Context,currentTabIndex:Int,isCorrectionNotebook:Boolean) {
            XXPermissions.with(context)
                .permission(Manifest.permission.CAMERA)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) {
                            // Only reached when allGranted is true, so the camera never starts
                            // with a partial grant.
                            CameraActivity.start(context,currentTabIndex,isCorrectionNotebook)
                        } else {
                            showToast("部分权限未授予")
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        if (doNotAskAgain) {
                            showToast("请手动开启相机权限")
                            // doNotAskAgain means the system dialog won't show again, so the
                            // settings page is the only way left to grant.
                            XXPermissions.startPermissionActivity(context, permissions) // 引导用户手动开启权限
                        } else {
                            showToast("相机权限被拒绝")
                        }
                    }
                })
        }
        internal fun showToast(message: String){
            ToastUtils.show(message)
        }
    }
}
