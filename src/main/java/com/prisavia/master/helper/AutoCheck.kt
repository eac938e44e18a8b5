/*
 * Checks permissions and parameters on a new thread, then reports the result through handler.
 * checkAsr fills errors under this object's lock with one line per missing recording or network
 * permission and per blank Auth parameter, then posts the result.
 */
package com.prisavia.master.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message

/**
 * 语音识别前的自检：权限和鉴权参数。
 * 检查在子线程中进行，完成后向 handler 发送 what = 100、obj 为本对象的消息，
 * 接收方在 synchronized(autoCheck) 里调用 obtainErrorMessage 读取结果。
 */
class AutoCheck(
    private val context: Context,
    private val handler: Handler,
    enableOffline: Boolean // 只做在线识别，离线项不检查
) {
    private val errors = mutableListOf<String>()

    fun checkAsr(params: Map<String, Any>) {
        Thread {
            synchronized(this) {
                errors.clear()
                checkPermission(Manifest.permission.RECORD_AUDIO)
                checkPermission(Manifest.permission.INTERNET)
                // A key counts as missing when it is absent, maps to null or converts to an empty
                // string; a value of only spaces passes.
                for (key in listOf(Auth.PARAM_APP_ID, Auth.PARAM_APP_KEY, Auth.PARAM_SECRET)) {
                    if (params[key]?.toString().isNullOrEmpty()) {
                        errors.add("缺少参数 $key")
                    }
                }
            }
            // The message is posted after the lock is released, so the receiver's synchronized
            // read does not wait on this thread.
            handler.sendMessage(Message.obtain(handler, 100, this))
        }.start()
    }

    private fun checkPermission(permission: String) {
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            errors.add("缺少权限 $permission")
        }
    }

    /**
     * 检查结果：全部通过时返回“检查通过”，否则逐行列出问题
     */
    fun obtainErrorMessage(): String {
        return if (errors.isEmpty()) "检查通过" else errors.joinToString("\n")
    }
}
