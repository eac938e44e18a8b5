/*
 * Exported to Java callers under the class name ContextExt; holds one Activity-starting helper.
 */
@file:JvmName("ContextExt")

package com.zenvator.aiphotochat.ext

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 按类启动 Activity；非 Activity 的 context 需加 NEW_TASK
 */
fun Context.startActivityByCls(cls: Class<out Activity>) {
    val intent = Intent(this, cls)
    // The platform rejects Activity starts from non-Activity contexts that lack this flag.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
