/*
 * Supplies the two header maps that PPTHttpHelper adds to its requests. linkedMapOf keeps
 * insertion order, so headers go out in the order written, and the vip type is sent as its decimal
 * string.
 */
package com.zenvator.aiphotochat.helper

import com.blankj.utilcode.util.AppUtils
import com.zenvator.aiphotochat.user.UserHelper

/**
 * 请求公共头：appHeaders 描述应用，userHeaders 描述当前用户；每次读取都按当前状态重新生成
 */
object HttpRequestHelper {

    val appHeaders: Map<String, String>
        get() = linkedMapOf(
            "app-name" to "bianjie",
            "app-package" to AppUtils.getAppPackageName(),
            "app-version" to AppUtils.getAppVersionName(),
            "app-version-code" to AppUtils.getAppVersionCode().toString()
        )

    val userHeaders: Map<String, String>
        get() = linkedMapOf(
            "uid" to UserHelper.getUid(),
            "vt" to UserHelper.getVipType().toString(),
            "token" to UserHelper.getToken()
        )
}
