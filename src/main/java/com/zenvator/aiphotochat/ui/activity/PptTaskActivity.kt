/*
 * Shows the generation of a PPT from a template and text that start() stores in companion fields,
 * then lets the user preview it and download it as a .pptx file. On launch, initData checks those
 * fields and calls createTaskData, which retries one specific failure automatically and falls back
 * to a retry dialog. When creation succeeds, the returned url enables the preview button and the
 * download button appears. The first download tap fetches a task id through createTask;
 * downloadState then drives what each later tap does. queryTask and timer poll task status into
 * lastTaskInfo, which onBackPressed consults before letting the user leave.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.luck.picture.lib.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.config.LocalConfig
import com.zenvator.aiphotochat.databinding.ActivityPptTaskBinding
import com.zenvator.aiphotochat.helper.PPTFileHelper
import com.zenvator.aiphotochat.helper.PPTHttpHelper
import com.zenvator.aiphotochat.model.PPTTempleteData
import com.zenvator.aiphotochat.model.QueryPPTTaskModel
import com.zenvator.aiphotochat.model.ResultModel
import com.zenvator.aiphotochat.utils.RxTimer
import com.yfoo.androidBaseCofig.weight.PopupSaveImageUtils
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class PptTaskActivity : AppBaseActivity<ActivityPptTaskBinding>() {
    /**
     * Filled only when createTaskData succeeds; until then the preview button does nothing.
     */
    private var url = ""
    /**
     * The polling timer used by timer(); queryTask cancels it once the task reports error or
     * success, or when the timeout fires.
     */
    val timer by lazy { RxTimer() }
    val timeoutTimer by lazy { RxTimer() }
    /**
     * Empty until the first download tap gets an id from createTask; download() and queryTask()
     * refuse to act while it is empty.
     */
    private var taskId = ""
    /**
     * The last status returned by queryTask; onBackPressed uses it to decide whether to block the
     * back press or confirm it.
     */
    private var lastTaskInfo: QueryPPTTaskModel? = null
    /**
     * Keeps the 60-second timeout from being scheduled again on every poll that reports the task
     * as still creating.
     */
    var isStartTimeoutTimer = false
    /**
     * Counts automatic retries of createTaskData; canRetry compares it against a limit.
     */
    var createTaskDataTryCount = 0
    override fun initActivity(savedInstanceState: Bundle?) {
        // initView runs first so the click listeners exist before initData starts the request.
        initView()
        initData()
    }

    private fun initView() {
        binding.lottie.setAnimation("lottie/loading.json")
        binding.lottie.playAnimation()
        binding.btn.setOnClickListener {
            if (!TextUtils.isEmpty(url)) {
                PptWebActivity.start(
                    this, url
                )
            }
        }
        binding.home.setOnClickListener {
            finish()
        }
        binding.download.setOnClickListener {
            // After asking for storage permission the tap ends, so the user has to tap again once
            // permission is granted.
            if (!PopupSaveImageUtils.isHasStoragePermissions(this)) {
                PopupSaveImageUtils.requestStoragePermissions(this)
                return@setOnClickListener
            }
            if (downloadState == DOWNLOAD_STATE_DOWNING) {
                toast("文件正在下载...")
                return@setOnClickListener
            }
            // Only the first download needs a task id. A non-cancelable loading popup covers that
            // request, and later taps reuse the stored taskId.
            if (taskId.isEmpty()) {
                val loadingPopup: BasePopupView =
                    XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                        .asLoading("正在获取下载链接中...").show()
                // The download button only becomes visible after createTaskData succeeds, and
                // initData only gets that far when the template is non-null, so the !! holds.
                PPTHttpHelper.createTask(this, pptTempleteData!!.id, content) {
                    if (loadingPopup.isShow) {
                        loadingPopup.dismiss()
                    }
                    // On failure taskId stays empty, so the next tap requests a new task id.
                    if (it.isFailure) {
                        toast("获取下载链接失败，错误信息：" + it.exception.message)
                        return@createTask
                    }
                    taskId = it.data
                    download()
                }
            } else {
                download()
            }
        }
    }

    private fun initData() {
        // start() must have set the companion fields. If either check fails, the screen stays on
        // the loading animation with the download button hidden.
        if (pptTempleteData == null) {
            toast("生成PPT失败，PPT模版为空")
            return
        }
        if (TextUtils.isEmpty(content)) {
            toast("生成PPT失败，PPT内容为空")
            return
        }
        binding.download.visibility = View.GONE
        createTaskData(true)
    }

    /**
     * Shared between createTaskData, which replaces it whenever a loading popup is shown, and
     * dismissLoading.
     */
    var loadingPopup: LoadingPopupView? = null

    /**
     * Automatic retries pass isShowLoading as false, so the popup from the first attempt stays up.
     * isTry is passed on to the helper.
     */
    private fun createTaskData(isShowLoading: Boolean, isTry: Boolean = false) {
        if (isShowLoading) {
            loadingPopup =
                XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(true)
                    .asLoading("正在创建任务中...").show() as LoadingPopupView
        }
        PPTHttpHelper.createTaskData(this, pptTempleteData!!.id, content, isTry) {
            if (it.isFailure) {
                // Only this cast failure is retried automatically. With the counter at 0, 1 and 2
                // the request is retried; at 3 canRetry fails, so four requests in total run
                // before the dialog appears.
                if (it.exception?.message?.contains("null cannot be cast to non-null type com.alibaba.fastjson.JSONObject") == true) {
                    if (canRetry(3)) {
                        createTaskDataTryCount++
                        Timber.d("重试第${createTaskDataTryCount}次")
                        createTaskData(false, true)
                        return@createTaskData
                    } else {
                        dismissLoading()
                        showTryDialog(it)
                        binding.btn.setText("创建任务失败")
                        binding.info.setText(
                            "创建任务失败，错误信息：" + it.exception.message
                        )
                        return@createTaskData
                    }
                } else {
                    // Any other failure goes straight to the retry dialog with no automatic retry.
                    dismissLoading()
                    showTryDialog(it)
                    binding.btn.setText("创建任务失败")
                    binding.info.setText(
                        "创建任务失败，错误信息：" + it.exception.message
                    )
                    return@createTaskData
                }
            }
            // On success the returned url is kept for the preview button, and the download button
            // is shown.
            dismissLoading()
            url = it.data
            toast("生成成功")
            binding.btn.setText("预览PPT")
            binding.info.setText("生成成功！您也可以重新编辑文案，再次生成新的PPT")
            binding.download.visibility = View.VISIBLE
        }
    }

    /**
     * For example, with maxTryCount 3, a count of 2 still allows a retry, but a count of 3 does
     * not.
     */
    private fun canRetry(maxTryCount: Int) = this.createTaskDataTryCount < maxTryCount

    private fun dismissLoading() {
        // The popup may never have been created, or may already have been closed by the back
        // button since dismissOnBackPressed is true, hence both checks.
        Timber.d("dismiss exec loadingPopup == null " + (loadingPopup == null))
        if (loadingPopup != null) {
            if (loadingPopup!!.isShow) {
                loadingPopup!!.dismiss()
            }
        }
    }

    /**
     * The dialog's retry shows a fresh loading popup and marks the call as a retry.
     */
    private fun showTryDialog(it: ResultModel<String>) {
        AlertDialog.Builder(this).setTitle("温馨提示").setMessage(
            "创建任务失败，错误信息：" + it.exception.message
        ).setPositiveButton("重试") { _, _ ->
            createTaskData(true, true)
        }.setNegativeButton("取消", null).show()
    }

    fun getDownloadDirectory(): File? {
        // Returns the public Downloads directory only while external storage is mounted, otherwise
        // null.
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else {
            null
        }
    }

    private fun download() {
        if (taskId.isEmpty()) {
            toast("任务ID为空，下载失败")
        } else {
            // The NONE and ERROR states start a transfer, so a tap after a failure retries the
            // download.
            if (downloadState == DOWNLOAD_STATE_NONE || downloadState == DOWNLOAD_STATE_ERROR) {
                // The state is set before the request is issued, so taps during the transfer hit
                // the DOWNING branches instead of starting a second download.
                downloadState = DOWNLOAD_STATE_DOWNING
                val path = LocalConfig.PPT_FILE_SAVE_PATH
                // The name follows the pattern PPT-yyyy-MM-dd HH-mm-ss.pptx, using hyphens in the
                // time, so downloads made in different seconds get different files.
                val fileName =
                    "PPT-" + SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(Date()) + ".pptx"
                PPTHttpHelper.download(taskId, object : FileCallBack(path, fileName) {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        Timber.d("download onError $e")
                        // Once the activity is finishing, the callbacks skip touching its views.
                        if (isFinishing) {
                            return
                        }
                        // The ERROR state lets the next tap start the transfer again.
                        downloadState = DOWNLOAD_STATE_ERROR
                        binding.download.setText("下载失败")
                        binding.info.setText(
                            "下载失败：${e?.message}"
                        )
                    }

                    override fun onResponse(response: File?, id: Int) {
                        Timber.d("download onResponse ${response?.absolutePath}")
                        if (isFinishing) {
                            return
                        }
                        downloadState = DOWNLOAD_STATE_SUCCESS
                        // A null response keeps the previous downloadPath, which starts out empty.
                        if (response != null) {
                            downloadPath = response.absolutePath
                        }
                        binding.download.setText("打开文件")
                        binding.info.setText(
                            "下载成功：文件路径${response?.absoluteFile}"
                        )
                        PPTFileHelper.showDialog(this@PptTaskActivity, downloadPath)
                    }

                    override fun inProgress(progress: Float, total: Long, id: Int) {
                        super.inProgress(progress, total, id)
                        Timber.d("download inProgress ${progress * 100}")
                        if (isFinishing) {
                            return
                        }
                        // DOWNING is already set when the request is issued; each progress
                        // callback keeps it.
                        downloadState = DOWNLOAD_STATE_DOWNING
                        // progress is treated as a fraction and truncated: 0.456 shows as 45%.
                        binding.download.setText("下载中${(progress * 100).toInt()}%")
                        binding.info.setText(
                            "下载进度：${(progress * 100).toInt()}%"
                        )
                    }

                })
            } else if (downloadState == DOWNLOAD_STATE_ERROR) {
                toast("下载失败，请重试")
            } else if (downloadState == DOWNLOAD_STATE_SUCCESS) {
                // After a successful download, a tap reopens the file dialog instead of
                // downloading again.
                PPTFileHelper.showDialog(this@PptTaskActivity, downloadPath)
            } else if (downloadState == DOWNLOAD_STATE_DOWNING) {
                toast("正在下载中，请等待")
            }
        }
    }

    /**
     * 查询任务状态
     */
    private fun queryTask() {
        // Does nothing until a task id exists.
        if (!TextUtils.isEmpty(taskId)) {
            PPTHttpHelper.queryTask(this, taskId) {
                // A failed query only updates the text; the timers keep running, so the next tick
                // queries again.
                if (it.isFailure) {
                    binding.btn.setText("生成失败")
                    binding.info.setText(
                        "生成PPT失败：" + it.exception.message
                    )
                    return@queryTask
                }
                lastTaskInfo = it.data
                // Error and success both end polling and the timeout. Creating keeps polling and
                // arms the timeout once.
                if (it.data.isError) {
                    timer.cancel()
                    timeoutTimer.cancel()
                    binding.btn.setText("生成失败")
                    binding.info.setText(
                        "生成PPT失败：" + it.data.error
                    )
                } else if (it.data.isSuccess) {
                    timer.cancel()
                    timeoutTimer.cancel()
                    binding.btn.setText("立即下载")
                    binding.info.setText("生成成功！您也可以重新编辑文案，再次生成新的PPT")
                } else if (it.data.isCreating) {
                    binding.btn.setText("请耐心等待...")
                    binding.info.setText("AI正在生成PPT演示文档，预计10s内...")
                    if (!isStartTimeoutTimer) {
                        // 1分钟超时
                        timeoutTimer.timer(60 * 1000) {
                            // When the timeout fires it ends polling and marks the cached task as
                            // error before showing the timeout message.
                            lastTaskInfo?.status = "error"
                            timer.cancel()
                            timeoutTimer.cancel()
                            binding.btn.setText("生成超时")
                            binding.info.setText(
                                "生成PPT失败：生成超时"
                            )
                        }
                        isStartTimeoutTimer = true
                    }
                }
            }
        }
    }

    fun timer() {
        if (!TextUtils.isEmpty(taskId)) {
            // Each tick calls queryTask. Polling goes on until queryTask, the timeout or onDestroy
            // cancels the timer.
            timer.interval(100, 3000) {
                Timber.d("timer number $it")
                queryTask()
            }
        }
    }

    override fun onDestroy() {
        // Both timers are cancelled before super.onDestroy so no tick updates the views of a
        // destroyed activity.
        timer.cancel()
        timeoutTimer.cancel()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While a task is creating, back is refused. After success, a confirmation dialog appears.
        // In every other case, including no status yet, the default back behaviour runs.
        if (lastTaskInfo != null) {
            if (lastTaskInfo!!.isCreating) {
                toast("PPT任务正在生成中，请等待")
                return
            }
            if (lastTaskInfo!!.isSuccess) {
                // The positive button, labelled as cancel, only closes the dialog; the negative
                // button finishes the activity.
                AlertDialog.Builder(this).setCancelable(false).setTitle("生成成功")
                    .setMessage("PPT已经生成成功，是否还要退出？").setPositiveButton("取消", null)
                    .setNegativeButton("退出") { _, _ ->
                        finish()
                    }.show()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * The download states are 0 none, 1 downloading, 2 error and 3 success; downloadState always
     * holds one of them.
     */
    var DOWNLOAD_STATE_NONE = 0
        private set
    val DOWNLOAD_STATE_DOWNING = 1
    val DOWNLOAD_STATE_ERROR = 2
    val DOWNLOAD_STATE_SUCCESS = 3
    private var downloadState = DOWNLOAD_STATE_NONE
    private var downloadPath = ""

    fun toast(msg: String) {
        ToastUtils.showToast(this, msg)
    }

    companion object {
        /**
         * The template and text are passed through static fields instead of intent extras, so the
         * most recent start() call decides what any new instance uses.
         */
        private var pptTempleteData: PPTTempleteData? = null
        private var content: String = ""
        @JvmStatic
        fun start(
            context: Context,
            pptTempleteData: PPTTempleteData, content: String
        ) {
            val intent = Intent(context, PptTaskActivity::class.java)
            // A non-Activity context has no task to start into, so NEW_TASK is added.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The fields are set before startActivity so that initData reads the new values.
            this.pptTempleteData = pptTempleteData
            this.content = content
            context.startActivity(intent)
        }
    }
}
