/*
 * An Application subclass that records itself in the static app property. It then starts each
 * library in a fixed order in onCreate, which runs before any activity.
 */
package com.zenvator.aiphotochat.app

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.hjq.toast.ToastUtils
import com.kongzue.dialogx.DialogX
import com.prisavia.master.oral_practice.app.OralPracticeAppUtils
import com.tencent.mmkv.MMKV
import com.zenvator.aiphotochat.other.DebugLoggerTree
import org.litepal.LitePal
import timber.log.Timber

/**
 * 应用入口：初始化日志、吐司、对话框、键值存储和数据库
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that code run from the following init calls can already reach App.app.
        app = this

        // 日志
        if (Timber.treeCount == 0) {
            Timber.plant(DebugLoggerTree())
        }
        // 工具类（SPUtils、AppUtils 等依赖它）
        Utils.init(this)
        // 吐司
        ToastUtils.init(this)
        // 对话框
        DialogX.init(this)
        // MMKV（LocalConfig 等使用）
        MMKV.initialize(this)
        // 数据库
        LitePal.initialize(this)
        // 口语练习模块（Room 数据库等）
        OralPracticeAppUtils.init(this)
    }

    companion object {
        /**
         * Only onCreate assigns this; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var app: App
            private set
    }
}
