/*
 * Helpers that swap a fragment into a container and read the screen size from the context's
 * display metrics.
 */
package com.prisavia.master.oral_practice.ext

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 把 fragment 放进 activity 里 id 为 containerId 的容器，已有的内容被替换
 */
fun addFragmentToView(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
    // commit only schedules the transaction, so the fragment is attached on a later main-thread
    // pass.
    activity.supportFragmentManager
        .beginTransaction()
        .replace(containerId, fragment)
        .commit()
}

/**
 * 屏幕宽度（像素）
 */
fun getScreenWidth(context: Context): Int {
    return context.resources.displayMetrics.widthPixels
}

/**
 * 屏幕高度（像素）
 */
fun getScreenHeight(context: Context): Int {
    return context.resources.displayMetrics.heightPixels
}
