/*
 * Fetches remote settings each time init is called. The body at appConfigUrl is requested on an
 * OkHttp worker thread, decrypted with Security, parsed by Gson into ConfigData, stored in
 * configData and copied into ServerConfig's fields. appConfigUrl must be set before init, or init
 * only logs. When showTips is true, the maintenance or update prompt is posted to the main thread,
 * because the network callback does not run there.
 */
package com.zenvator.aiphotochat.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.AppUtils
import com.one.security.Security
import com.zenvator.aiphotochat.helper.GsonFactoryHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/**
 * 应用远程配置：appConfigUrl 由主机轮询成功后设置，init 拉取后解密、解析为 configData
 */
object Config {

    /**
     * While this is empty, init makes no request, so an init called before it is assigned does
     * nothing.
     */
    var appConfigUrl: String = ""

    /**
     * 拉取成功前为默认配置
     */
    var configData: ConfigData = ConfigData()
        /**
         * Only a successful parse in init replaces this; a failed request or a non-2xx reply
         * leaves the previous value.
         */
        private set

    private val okHttpClient by lazy { OkHttpClient() }

    /**
     * @param showTips 为 true 时，停机维护或有新版本会弹窗提示
     */
    @JvmStatic
    fun init(context: Context, showTips: Boolean) {
        if (appConfigUrl.isEmpty()) {
            Timber.d("Config init appConfigUrl is empty")
            return
        }
        okHttpClient.newCall(Request.Builder().url(appConfigUrl).get().build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Timber.d("Config init onFailure $e")
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response once the body has been read into a string, so the
                    // checks below work only on that string and the status.
                    val body = response.use { it.body?.string() }
                    Timber.d("Config init onResponse $body")
                    if (!response.isSuccessful || body.isNullOrEmpty()) return
                    try {
                        val data = GsonFactoryHelper.getGson().fromJson(
                            Security.getInstance().encrypt.decrypt(body),
                            ConfigData::class.java
                        ) ?: return
                        configData = data
                        apply(data.appConfig)
                        if (showTips) {
                            Handler(Looper.getMainLooper()).post { showTips(context, data) }
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Config init parse")
                    }
                }
            })
    }

    /**
     * 把配置写入服务端配置项
     */
    private fun apply(appConfig: AppConfig) {
        ServerConfig.KEFU_QQ = appConfig.qqKeFu
        ServerConfig.QQ_GROUP = appConfig.qqGroup
        ServerConfig.KEFU_EMAIL = appConfig.mailbox
        ServerConfig.SHARE_CONTENT = appConfig.shareContent
        ServerConfig.UPDATE_INFO = appConfig.updateLog
        ServerConfig.UPDATE_DOWN_URL = appConfig.downloadUrl
        ServerConfig.UPDATE_IS_FORCE = appConfig.isForcedUpdating
        // ArrayList copies the host list, so ServerConfig.CHAT_HOST is a separate list from the
        // one inside configData.
        ServerConfig.CHAT_HOST = ArrayList(appConfig.chatHost)
    }

    private fun showTips(context: Context, data: ConfigData) {
        // The prompt arrives after a network round trip, and by then the Activity may be
        // finishing; showing a dialog on it could throw, so the tips are dropped.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        if (data.outage) {
            ChatGPTConfig.showSystemMaintenanceTips(context)
            // Maintenance takes precedence: while outage is set, no update dialog is shown.
            return
        }
        val appConfig = data.appConfig
        // Example: config code 12 against installed code 10 with a non-empty downloadUrl shows the
        // dialog; code 10, or an empty URL, shows nothing.
        if (appConfig.code > AppUtils.getAppVersionCode() && appConfig.downloadUrl.isNotEmpty()) {
            // A forced update makes the dialog uncancellable with no "稍后" button. NEW_TASK lets
            // startActivity work when context is not an Activity.
            val builder = AlertDialog.Builder(context)
                .setTitle("发现新版本 ${appConfig.name}")
                .setMessage(appConfig.updateLog)
                .setCancelable(!appConfig.isForcedUpdating)
                .setPositiveButton("立即更新") { _, _ ->
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(appConfig.downloadUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            if (!appConfig.isForcedUpdating) {
                builder.setNegativeButton("稍后", null)
            }
            builder.show()
        }
    }
}
