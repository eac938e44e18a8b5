/*
 * Kotlin view extensions that hide and show the soft keyboard through the InputMethodManager
 * system service. Int.dp scales by the system display density and adds 0.5 before truncating, so
 * 10.dp at density 2.75 is 28.
 */
@file:JvmName("ViewExt")

package com.zenvator.aiphotochat.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 收起当前窗口的软键盘
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 让该视图获得焦点并弹出软键盘
 */
fun View.showKeyboard() {
    // Focus is taken first, because showSoftInput is asked for this view. SHOW_IMPLICIT marks the
    // request as not explicitly made by the user.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * dp 转 px（四舍五入）
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
