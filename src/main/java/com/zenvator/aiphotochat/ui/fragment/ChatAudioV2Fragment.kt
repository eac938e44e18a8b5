/*
 * Lets the user pick an audio or MP4 file, turns its speech into text through an upload, and then
 * chats with a GPT bot about that text in a message list. A pick from the empty view goes through
 * startForResult, handleSelectAudioFileResult, audio extraction in splitAudioFile for MP4 files,
 * the checks in uploadAudioBefore and the upload in uploadAudio. The transcript then goes to
 * audioExec, which stores it in audioText and calls issue for example questions;
 * disposeIssueResult writes those into the last message. Later sends use audioText as context and
 * stream the reply through getChatGPTBotCallBack into the last list item. Shared flags tie these
 * paths together: audioText decides how send behaves, isIssueFinish blocks sends during the
 * example request, isAsking is read from the send button's enabled state, and uploadTimer drives
 * both the upload text and the waiting tips.
 */
package com.zenvator.aiphotochat.ui.fragment

import ando.file.core.FileLogger
import ando.file.selector.FileSelector
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.FileUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.app.action.BackPressedListener
import com.zenvator.aiphotochat.base.AppBaseFragment
import com.zenvator.aiphotochat.config.ChatGPTBot
import com.zenvator.aiphotochat.config.ChatGPTBotCallBack
import com.zenvator.aiphotochat.config.ChatGPTConfig
import com.zenvator.aiphotochat.config.LocalConfig
import com.zenvator.aiphotochat.config.ServerConfig
import com.zenvator.aiphotochat.constants.NetApi
import com.zenvator.aiphotochat.databinding.FragmentChatAudioBinding
import com.zenvator.aiphotochat.event.ClipboardEvent
import com.zenvator.aiphotochat.event.ScrollToBottomEvent
import com.zenvator.aiphotochat.event.SendEvent
import com.zenvator.aiphotochat.event.TriggerModelEvent
import com.zenvator.aiphotochat.helper.AskTipsHelper
import com.zenvator.aiphotochat.helper.AudioIconHelper
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.helper.MessageBuilderHelper
import com.zenvator.aiphotochat.helper.QuicknessHelper
import com.zenvator.aiphotochat.model.AudioInfoModel
import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.ChatModelData
import com.zenvator.aiphotochat.model.ChatModelV2Data
import com.zenvator.aiphotochat.model.IssueModel
import com.zenvator.aiphotochat.model.ParamMessageModel
import com.zenvator.aiphotochat.permissions.PermissionsHelper
import com.zenvator.aiphotochat.popupDialogx.MenuListPupop
import com.zenvator.aiphotochat.ui.adapter.MessageAdapter
import com.zenvator.aiphotochat.utils.AudioDurationChecker
import com.zenvator.aiphotochat.utils.AudioFileValidator
import com.zenvator.aiphotochat.utils.RxPlugin
import com.zenvator.aiphotochat.utils.RxTimer
import com.zenvator.aiphotochat.utils.UiKit
import com.zenvator.aiphotochat.utils.UriUtils
import com.zenvator.aiphotochat.utils.VideoProcessorUtils
import com.zenvator.aiphotochat.widget.WrapContentLinearLayoutManager
import com.yfoo.androidBaseCofig.util.ThemeUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Acts as the adapter's event listener, so taps in the message list come back to the on...Click
 * methods, and as a back-press listener, so back first leaves the list's check mode.
 */
class ChatAudioV2FragmentKt : AppBaseFragment<FragmentChatAudioBinding>(),
    MessageAdapter.OnEventListener,
    BackPressedListener {

    /**
     * Values in the companion object are shared by every instance of this fragment and outlive any
     * one of them; currentChatModelEnum is also public, so other code can change the model that
     * onTriggerModelEvent passes on.
     */
    companion object {

        @JvmStatic
        fun newInstance() = ChatAudioV2FragmentKt()

        /** 当前的对话模型 */

        var currentChatModelEnum: ChatModelEnum = ChatModelEnum.ONE_TO_ONE

        /**
         * Set to null by clear() when clearChatModel is true.
         */
        private var currentChatModelData: ChatModelData? = null

        /**
         * Passed as the model data to both ask builders in getContextAskV2; because it lives in
         * the companion, any value is shared across instances.
         */
        private var currentChatModelV2Data: ChatModelV2Data? = null


        /** 选择文件的requestCode（请求码） */
        private const val REQUEST_CHOOSE_FILE = 11

        /** 解析文本中带序号的问题 "1. 什么是费马大定理?\n2. 费马大定理的证明过程是怎样的?" */
        private fun extractIssueItems(s: String): List<String> {
            // Collects the question text of each numbered line, in order; on an exception the
            // items found so far are returned, and text without numbered lines gives an empty
            // list, never null.
            val numberedItems = mutableListOf<String>()

            try {
                // One digit, a dot and whitespace start an item, and the lazy body runs until the
                // next newline-digit-dot-space, a blank line or the end of input; DOT_MATCHES_ALL
                // lets a body span lines. For "1. What is X?\n2. How is it shown?" the matches are
                // "What is X?" and "How is it shown?".
                val pattern = """(\d)\.\s(.*?)(?=\n\d\.\s|\n\n|$)""".toRegex(RegexOption.DOT_MATCHES_ALL)

                val matchResults = pattern.findAll(s)

                matchResults.forEach { matchResult ->
                    val item = matchResult.groupValues[2]
                    numberedItems.add(item)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return numberedItems
        }
    }

    /**
     * Assigned in setupActivityResultLauncher from initView, so selectAudioFile must not run
     * before onInitView, or the lateinit access throws.
     */
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    /**
     * Registered in a property initializer, that is while the fragment is constructed, as the
     * Activity Result API expects; the result goes to fileSelector with REQUEST_CHOOSE_FILE, and
     * the ?. call does nothing while fileSelector is null.
     */
    private val mStartForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        FileLogger.w("Back ok -> ActivityResultCallback")
        fileSelector?.obtainResult(REQUEST_CHOOSE_FILE, result.resultCode, result.data)
    }

    /**
     * Inflated once by setupRecyclerView and handed to the adapter; it holds both the file-picker
     * prompt (emptyLayout) and the upload progress (uploadLayout), which showEmptyView and
     * showUploadResult switch between.
     */
    private var emptyView: View? = null

    private var fileSelector: FileSelector? = null

    /**
     * Started in lazyLoad and stopped in onDestroy with quitSafely, which lets messages already
     * due run before the looper ends.
     */
    private var mHanderThread: HandlerThread? = null

    /**
     * Bound to mHanderThread's looper, so anything posted to it runs off the main thread.
     */
    private var mHandler: Handler? = null

    /**
     * Reset to false by the clear button and set to true after the first finished or failed answer
     * in getChatGPTBotCallBack.
     */
    private var isAddTipsMsg: Boolean = false

    /**
     * Set to the picked path, so for an MP4 it keeps the video path, not the extracted MP3;
     * audioExec uses it for the name, icon and size on the sent card and as the prefix of
     * audioText.
     */
    private var currentFilePath = ""
    /**
     * Holds the last text that send accepted.
     */
    private var currentAskText: String? = null

    /**
     * The EventBus unregister is guarded by isRegistered, so it only runs when onInitView
     * registered this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mStartForResult.unregister()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mHanderThread?.quitSafely()
        mHanderThread = null
    }

    override fun onInitView(
        savedInstanceState: Bundle?,
        pBinding: FragmentChatAudioBinding,
        activity: FragmentActivity,
    ) {

        initView()

        // EventBus 实时事件
        EventBus.getDefault().register(this)


    }


    /**
     * getLooper waits until the started thread has its looper ready, so the !! and the new Handler
     * see a ready looper.
     */
    override fun lazyLoad() {

        /*创建后台处理线程*/
        mHanderThread = HandlerThread("process_thread")
        mHanderThread?.start()
        mHandler = Handler(mHanderThread!!.looper)
    }


    /**
     * The last two calls matter: refreshInputTips reads audioText for the hint, and
     * setActionUiEnabled(false) disables input, clear and send until a transcript arrives. Because
     * isAsking is read from the send button, it is true in this state, so onSendEvent refuses text
     * until audioExec or a failed upload turns the controls on again.
     */
    private fun initView() {
        setImmersionBar() //设置状态栏
        setupInputEdit() //输入框
        setupClearButton() //清除按钮
        setupRecyclerView() //聊天列表

        setupActivityResultLauncher() //注册回调


        refreshInputTips()
        setActionUiEnabled(false)

    }


    /**
     * Dark status bar text and navigation icons are chosen only when the UI is not in night mode;
     * the navigation bar takes the theme's background color, and the toolbar is passed as the
     * title bar.
     */
    private fun setImmersionBar() {
        binding.run {
            ImmersionBar.with(this@ChatAudioV2FragmentKt)
                .titleBar(toolbar)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColorInt(ThemeUtils.getColorBackground(requireContext()))
                .statusBarDarkFont((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
                .navigationBarDarkIcon((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
                .init()
        }
    }

    private fun setupInputEdit() {
        // Only night mode changes the input text color, to black; other modes keep the layout's
        // color.
        if (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            binding.inputEdit.setTextColor(Color.BLACK)
        }
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The click sends whatever is typed; send itself rejects empty text and busy states.
        binding.send.setOnClickListener { send(binding.inputEdit.text.toString()) }
    }

    private fun setupClearButton() {
        // Resets audioText so the hint and send treat the screen as having no file. It disables
        // the controls and shows the picker prompt again, then runs the clear-session action,
        // which stops any reply and empties the list.
        binding.clear.setOnClickListener {
            isAddTipsMsg = false
            audioText=""
            setActionUiEnabled(false)
            showEmptyView(true)
            clearAction("清除会话")
        }
    }

    private fun setupRecyclerView() {
        // 初始化视图并设置它为提示页面
        emptyView = getEmptyView()
        showEmptyView(true)

        // Set the empty view for the adapter
        adapter.run {
            // getEmptyView has just assigned emptyView, so the !! holds here.
            setEmptyView(emptyView!!)
            setHasStableIds(true)

            setShowTriggerModel(false)
            setOnLongClickCheck(true)
            setOnClickAction(true)

        }

        binding.rv.run {
            layoutManager = this@ChatAudioV2FragmentKt.layoutManager
            // Keeps up to 9999 off-screen item views cached instead of rebinding them when they
            // scroll back in.
            setItemViewCacheSize(9999)
            adapter = this@ChatAudioV2FragmentKt.adapter

            // 设置RecyclerView动画
            (this@run.itemAnimator as? SimpleItemAnimator)?.let {
                // Change animations are off, so the frequent notifyItemChanged calls while a reply
                // streams redraw the item in place instead of animating each update.
                it.supportsChangeAnimations = false
                it.changeDuration = 0
            }
        }
    }



    private fun setupActivityResultLauncher() {
        // Only RESULT_OK with a data Uri goes on, and a cancelled picker does nothing.
        // UriUtils.getPath turns the Uri into a file path; an empty path or any exception ends in
        // a toast instead of processing.
        startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val uri = data?.data
                uri?.let {
                    try {
                        val filepath = UriUtils.getPath(requireContext(), it)
                        if (!TextUtils.isEmpty(filepath)) {
                            handleSelectAudioFileResult(filepath)
                        } else {
                            ToastUtils.show("无效的文件路径")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show("选择文件失败：$e")
                    }
                }

            }
        }
    }

    private fun getEmptyView(): View {
        // Inflating with a null parent means the root's XML layout parameters are not applied;
        // tapping emptyLayout opens the file picker.
        val view = layoutInflater.inflate(R.layout.layout_audio_empty, null)
        view.findViewById<View>(R.id.emptyLayout).setOnClickListener {
            selectAudioFile()
        }
        return view
    }

    /**
     * true shows the picker prompt and hides the progress. false hides the prompt, hides text,
     * info and the progress bar, starts the robot animation and shows a first status line.
     */
    private fun showEmptyView(isShowEmpty: Boolean) {
        emptyView?.apply {
            if (isShowEmpty) {
                findViewById<View>(R.id.emptyLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.uploadLayout).visibility = View.GONE
            } else {
                findViewById<View>(R.id.emptyLayout).visibility = View.GONE
                val uploadLayout = findViewById<LinearLayout>(R.id.uploadLayout)
                uploadLayout.visibility = View.VISIBLE
                uploadLayout.findViewById<TextView>(R.id.text).visibility = View.GONE
                uploadLayout.findViewById<TextView>(R.id.info).visibility = View.GONE
                uploadLayout.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

                val lottie = uploadLayout.findViewById<LottieAnimationView>(R.id.lottie)
                lottie.setAnimation("lottie/animation_robot.json")
                lottie.playAnimation()

                uploadLayout.findViewById<TextView>(R.id.uploadText).text = "正在分析文件..."

                // After 3000 ms uploadTimer swaps in a second status line. showUploadResult on
                // failure and askingStop(true) both call uploadTimer.cancel(), and the try block
                // keeps a failed view lookup inside the callback.
                uploadTimer.timer(3000) {
                    try {
                        uploadLayout.findViewById<TextView>(R.id.uploadText).text =
                            "正在阅读和理解该文件..."
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


            }
        }
    }


    /**
     * On success it only hides text, info and the progress bar, and audioExec then fills the list.
     * On failure it re-enables the controls, cancels uploadTimer and replaces the status line with
     * errorMsg, and the upload layout stays on screen.
     */
    private fun showUploadResult(
        text: String, info: String, isShowProgress: Boolean, isSucceed: Boolean, errorMsg: String
    ) {
        emptyView?.apply {

            val uploadLayout = findViewById<LinearLayout>(R.id.uploadLayout)
            uploadLayout?.let {
                it.findViewById<TextView>(R.id.text).visibility = View.GONE
                it.findViewById<TextView>(R.id.info).visibility = View.GONE
                it.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

                if (!isSucceed) {
                    setActionUiEnabled(true)
                    uploadTimer.cancel()
                    it.findViewById<TextView>(R.id.uploadText).text = errorMsg
                }

            }

        }
    }


    /**
     * Empty until a transcript is stored; audioExec sets it to the file name, a blank line and the
     * transcript, so "talk.mp3" with "hello" gives "talk.mp3\n\nhello". While it is non-empty,
     * send chats with it as context and the hint asks for a follow-up.
     */
    private var audioText: String = ""

    /**
     * Enables the controls, stores the transcript, adds the sent audio card and a received tip
     * message, then asks the bot for example questions. The issue callbacks later work on the last
     * list item, which is that tip message unless something is added after it. send also reaches
     * here with typed text when audioText is empty, and that text is then treated as the
     * transcript.
     */
    private fun audioExec(text: String) {

        setActionUiEnabled(true)
        audioText = FileUtils.getFileName(currentFilePath) + "\n\n" + text
        refreshInputTips()
        adapter.addData(
            MessageBuilderHelper.builderSendByAudioTipsV2(
                AudioInfoModel(
                    currentFilePath,
                    FileUtils.getFileName(currentFilePath),
                    AudioIconHelper.getIcon(FileUtils.getFileExtension(currentFilePath)),
                    FileUtils.getFileLength(currentFilePath)
                )
            )
        )

        adapter.addData(MessageBuilderHelper.builderReceivedAudioTips())

        //回调问题
        issue(text + "\n\n根据上面内容，讲解一下视频讲了什么?")

    }


    /**
     * true while no example-question request is running; issue sets it to false, each callback
     * path sets it back, and send refuses new text while it is false.
     */
    private var isIssueFinish: Boolean = true

    /**
     * Builds a fresh ask from the transcript plus an instruction and streams it with
     * completionsGPT35. Only the final callback, a failure or done, has its text parsed into
     * example questions; partial chunks just keep isIssueFinish false.
     */
    private fun issue(text: String) {
        isIssueFinish = false

        val issueText = chatGPTBot.createNewAsk(text, 6, null)

        chatGPTBot.completionsGPT35(
            issueText,
            null,
            object : ChatGPTBotCallBack {
                override fun call(isSucceed: Boolean, done: Boolean, text: String?) {
                    // 停止请求就不处理回调了
                    if (chatGPTBot.isStop) {
                        return
                    }
                    UiKit.post {
                        // The post runs later on the main thread, when the fragment may be
                        // detached or the list cleared, so both are checked before indexing the
                        // last item.
                        if (!isAdded || adapter.data.isEmpty()) {
                            return@post
                        }
                        val lastModel = adapter.data[adapter.data.size - 1]
                        // 消息状态
                        lastModel.isFinished = if (isSucceed) done else true
                        // The condition equals !isSucceed || done. A failure with text is parsed
                        // too; if that text has no numbered lines, disposeIssueResult falls back
                        // to random examples.
                        if (!isSucceed || isSucceed && done) {
                            isIssueFinish = true

                            if (text != null) {
                                disposeIssueResult(true, text, lastModel)
                            }
                        } else {
                            isIssueFinish = false
                        }

                    }
                }

                override fun noCount(msg: String?) {
                    // No message is shown here; only the flag is cleared, so the user can send
                    // again.
                    isIssueFinish = true
                }


                override fun timeout() {
                    isIssueFinish = true
                    // timeout() gets no reply text, so an empty text is parsed and the fallback
                    // examples are used.
                    val lastText = ""
                    UiKit.post {
                        if (!isAdded || adapter.data.isEmpty()) {
                            return@post
                        }
                        val lastModel = adapter.data[adapter.data.size - 1]

                        disposeIssueResult(true, lastText, lastModel)
                    }
                }

                override fun bindPhone() {
                    // Like noCount, it only clears the flag.
                    isIssueFinish = true
                }

                override fun systemMaintenance() {
                    // The flag is cleared at once, while the tips dialog waits for the main thread
                    // and is skipped if the fragment has been detached.
                    isIssueFinish = true
                    UiKit.post {
                        if (!isAdded) {
                            return@post
                        }
                        ChatGPTConfig.showSystemMaintenanceTips(context)
                    }
                }

            },
            isDark = false,
            chatType = "APP-音视频阅读提问示例"
        )
    }


    /**
     * Only a last item of itemType 100017 carrying an IssueModel param is filled, and anything
     * else is left as it is. Its example list is fully replaced, then the whole list is redrawn
     * and scrolled. Example: "1. A\n2. B" fills ["A", "B"], while an empty text fills three random
     * entries from AskTipsHelper.getAudioExample().
     */
    private fun disposeIssueResult(
        finish: Boolean,
        text: String,
        lastModel: BaseMessageModel
    ) {

        if (lastModel.itemType == 100017) {

            var v: List<String>? = extractIssueItems(text)
            // extractIssueItems never returns null, so the !! holds; an empty list becomes null so
            // the elvis picks the fallback.
            if (v!!.isEmpty()) {
                v = null
            }

            val l = v ?: AskTipsHelper.getRandomValues(AskTipsHelper.getAudioExample(), 3)

            if (lastModel is ParamMessageModel<*> && lastModel.param is IssueModel) {
                val issueModel = lastModel.param as IssueModel
                issueModel.exampleList.clear()
                issueModel.exampleList.addAll(l)

                adapter.notifyDataSetChanged()
                scrollToBottom()

            }
        }
    }

    private fun selectAudioFile() {
        if (!PermissionsHelper.checkStorage(context)) {
            //没有存储权限，需要授予存储权限
            ToastUtils.show("没有存储权限，请授予存储权限")
            PermissionsHelper.requestStorage(context)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES, arrayOf(
                    "video/mp4",
                    "audio/aac",
                    "audio/mpeg",
                    "audio/opus",
                    "audio/x-wav"
                )
            )
            startForResult.launch(intent)
        }


    }

    private fun handleSelectAudioFileResult(filePath: String) {
        // The path is stored before any check, so currentFilePath changes even when the file is
        // later rejected.
        currentFilePath = filePath

        try {
            if (filePath.isNullOrEmpty()) {
                ToastUtils.show("选择音频文件失败：获取文件路径失败")
                return
            }

            // The extension is lowercased, so "Clip.MP4" goes to extraction; only "mp4" goes
            // there, and every other extension goes straight to the checks.
            val fileExtension = FileUtils.getFileExtension(filePath).lowercase()

            if (fileExtension == "mp4") {
                splitAudioFile(filePath)
            } else {
                uploadAudioBefore(filePath, fileExtension)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("选择音频文件失败：$e")
        }
    }

    private fun splitAudioFile(videoPath: String) {
        //进度界面
        showEmptyView(false)
        val file = File(LocalConfig.SPLIT_AUDIO_FILE_SAVE_PATH)
        if (!file.exists()) {
            file.mkdirs()
        }

        // Example: for ".../movie.mp4" the path is first SPLIT_AUDIO_FILE_SAVE_PATH +
        // "movie.mp4.mp3", then every ".mp4" is removed, leaving "movie.mp3".
        var audioPath =
            LocalConfig.SPLIT_AUDIO_FILE_SAVE_PATH + FileUtils.getFileName(videoPath) + ".mp3"
        audioPath = audioPath.replace("." + FileUtils.getFileExtension(videoPath), "")

        // 提取媒体文件中的音频文件
        Observable.create<Boolean> {
            // The blocking extraction runs inside Observable.create, and its result or exception
            // reaches the consumers below through RxPlugin.fromNewToMainThread(); AutoDispose ends
            // the subscription with the fragment's lifecycle, so the consumers do not run after it
            // ends.
            try {
                val result =
                    VideoProcessorUtils.splitAudioFile(videoPath, audioPath, VideoProcessorUtils.ProgressCallback { })
                it.onNext(result)
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }.compose(RxPlugin.fromNewToMainThread()).to(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(
                    this
                )
            )
        ).subscribe(Consumer {
            showEmptyView(true)
            if (it) {
                // getFileExtension of the derived path is "mp3", which the format check accepts.
                uploadAudioBefore(audioPath, FileUtils.getFileExtension(audioPath))
            } else {
                // A false result and a thrown exception both end with the picker prompt and a
                // toast, and nothing is uploaded.
                ToastUtils.show("提取音频文件失败：未知错误请重试")
            }
        }, Consumer {
            showEmptyView(true)
            it.printStackTrace()

            ToastUtils.show("提取音频文件失败：$it")
            Timber.d("提取音频文件失败：$it")
        })
    }

    private val uploadTimer by lazy {
        // One timer serves both the upload status text and the waiting tips in askingStart;
        // showUploadResult and askingStop(true) cancel it.
        RxTimer()
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. The extension must be
     * one of the five listed, so "m4a" is rejected. The size must not exceed 100 * 1024 * 1024 =
     * 104857600 bytes, and File.length() is 0 for a missing file. Then the duration check and both
     * validity checks must return true before uploading.
     */
    private fun uploadAudioBefore(filePath: String, fileExtension: String) {
        // 检查是否支持该音频文件格式
        if (fileExtension !in setOf("mp4", "aac", "mp3", "opus", "wav")) {
            ToastUtils.show("上传音频文件失败：不支持此音频文件格式（$fileExtension）")
            return
        }
        // 判断文件大小
        val file = File(filePath)
        val fileSizeInBytes = file.length()
        val maxSizeInBytes = 100 * 1024 * 1024
        if (fileSizeInBytes > maxSizeInBytes) {
            ToastUtils.show("上传音频文件失败：文件大小超出！最大限制大小为：100M以内")
            return
        }


        //判断时长
        if (!AudioDurationChecker.isDurationWithinLimit(filePath)) {
            ToastUtils.show("上传音频文件失败：音频文件时长不能超过2小时")
            return
        }

        // 检查音频文件是否有效
        if (AudioFileValidator.isAudioFileValid(filePath) && AudioFileValidator.isAudioFileValid2(
                filePath
            )
        ) {

            //开始上传
            uploadAudio(filePath, fileExtension)
        } else {
            ToastUtils.show("上传音频文件失败：音频文件无效")
        }

    }

    private fun uploadAudio(filePath: String, format: String) {
        showEmptyView(false)
        // scopeNetLife runs the request in a scope bound to this fragment's lifecycle.
        scopeNetLife {
            // 语音转写：{code, msg, data}，code 为 200 时 data 为音频中的文字
            val body = Post<String>(NetApi.ASR_FILE) {
                // The file and its format are sent as form parameters, and await() suspends until
                // the body text arrives.
                param("file", File(filePath))
                param("format", format)
            }.await()
            val result = com.alibaba.fastjson.JSONObject.parseObject(body)
            val text = result.getString("data")
            // Success needs both code 200 and non-empty data; a 200 with empty data counts as a
            // failure and shows msg.
            if (result.getIntValue("code") == 200 && !text.isNullOrEmpty()) {
                showUploadResult("", "", false, true, "")
                audioExec(text)
            } else {
                showUploadResult("", "", false, false, "识别音频文件失败：" + result.getString("msg"))
            }
        }.catch {
            it.printStackTrace()
            showUploadResult("", "", false, false, "上传音频文件失败：$it")
        }
    }


    /**
     * Older result path; it forwards to fileSelector like mStartForResult and does nothing while
     * fileSelector is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        fileSelector?.obtainResult(requestCode, resultCode, intent)
    }

    /**
     * Forwards the event's add and clear flags, with the companion's current model, to
     * triggerModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTriggerModelEvent(event: TriggerModelEvent) {
        triggerModel(
            currentChatModelEnum,
            event.isAdapterAdd(),
            event.isAdapterClear(),
            false,
            4
        )
    }


    /**
     * Checks run in order: empty text, an answer still streaming (isAsking), then a pending
     * example-question request. Each shows a toast and returns before the input is cleared.
     */
    fun send(msg: String) {

        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show("输入不能为空")
            return
        }

        if (isAsking) {
            ToastUtils.show("请等待当前问题回答完毕")
            return
        }

        if (!isIssueFinish) {
            ToastUtils.show("请等待当前提问示例回答完毕")
            return
        }

        currentAskText = msg
        binding.inputEdit.setText("")


        // With a transcript, the user text is added and askingStart disables send and adds the
        // waiting item before the ask is built, so the snapshot in getContextAskV2 already holds
        // both. The audio text reaches completionsV35 through ChatModelV2Data.createAudioAsk.
        if (audioText.length > 0) {
            adapter.addData(
                MessageBuilderHelper.builderSendByText(msg)
            )
            askingStart()
            val ask = getContextAskV2(msg)
            chatGPTBot.completionsV35(
                ask,
                ChatModelV2Data.createAudioAsk(audioText),
                getChatGPTBotCallBack(ask, ChatModelEnum.ONE_TO_ONE),
                isDark = false,
                chatType = "APP-音频理解模型"
            )
        } else {
            // Without a transcript, the typed text is handed to audioExec as if it were one.
            audioExec(msg)
        }

    }


    /**
     * SendEvent also comes from onSendClick; only the audio send type is handled, and the isAsking
     * check here repeats the one in send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendEvent(listener: SendEvent) {
        // 避免获取到其他界面的文本
        if (listener.type != SendEvent.SEND_TYPE_AUDIO) {
            return
        }

        if (isAsking) {
            ToastUtils.show("请等待当前问题回答完毕")
            return
        }

        val text = listener.text

        send(text)


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClipboardEvent(listener: ClipboardEvent) {
        // Puts the clipboard text in the input and moves the cursor to its end.
        binding.inputEdit.setText(listener.text)
        binding.inputEdit.setSelection(listener.text.length)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClipboardEvent(listener: ScrollToBottomEvent) {
        // 列表已在底部时才跟随滚动
        if (!binding.rv.canScrollVertically(1)) {
            scrollToBottom()
        }
    }

    /**
     * The adapter list is copied before the ask is built, so later list changes do not alter the
     * history handed to the bot. When createContextAsk returns the literal "[]", a fresh ask
     * without history is built instead.
     */
    fun getContextAskV2(ask: String): String {
        val adapterData = cloneAdapterData()

        var issue = chatGPTBot.createContextAsk(ask, adapterData, 6, currentChatModelV2Data)
        if (issue == "[]") {
            issue = chatGPTBot.createNewAsk(ask, 6, currentChatModelV2Data)
        }
        return issue
    }

    override fun onFunctionClick(function: String) {


        // The function argument is not read; this and onMoreClick open the same menu with the
        // audio send type.
        XPopup.Builder(context).asCustom(MenuListPupop(requireContext(), SendEvent.SEND_TYPE_AUDIO)).show()

    }


    override fun onRetryClick(text: String) {

    }

    override fun onAgainClick(text: String) {

    }

    override fun onMoreClick() {

        XPopup.Builder(context).asCustom(MenuListPupop(requireContext(), SendEvent.SEND_TYPE_AUDIO)).show()

    }

    override fun onRefreshDescriptionImage() {

    }

    override fun onFeedbackClick(text: String) {

    }

    override fun onSendClick(text: String) {
        // Routed back through EventBus to onSendEvent on the main thread, so the same busy checks
        // apply.
        EventBus.getDefault().post(SendEvent(text, SendEvent.SEND_TYPE_AUDIO))
    }

    override fun onTriggerModelClick(chatModelEnum: ChatModelEnum?) {

        // Only V40 does anything: it calls triggerModel, adds an introduction text and an image
        // message, and shows a toast with the model's alias. Other models are ignored.
        chatModelEnum?.let {
            when (it) {
                ChatModelEnum.V40 -> {
                    triggerModel(it, false, true, false, 5)

                    adapter.addData(
                        MessageBuilderHelper
                            .builderReceivedV40Introduce(
                                "AIChat3.5=高中阶段，AIChat4.0=博士阶段\nAIChat能力提升：\n视觉、代码、数学计算、工具使用、与人的交互、人类专业考试的\n更多比较：\nhttps://www.zhihu.com/question/595517134/answer/3019891893"
                            )
                    )
                    adapter.addData(
                        MessageBuilderHelper
                            .builderReceivedBySingleImage(ServerConfig.IMAGE_V40_INTRODUCE_URL)
                    )

                    ToastUtils.show("已切换到${it.aliasName}")
                }

                else -> {

                }
            }
        }

    }

    fun triggerModel(
        chatModelEnum: ChatModelEnum,
        adapterAdd: Boolean = true,
        adapterClear: Boolean = false,
        adapterAddInit: Boolean = true,
        source: Int
    ) {
    }

    /**
     * 当前会话的 id（时间戳）
     */
    private var currentChatId = System.currentTimeMillis()

    fun clear(
        clearData: Boolean,
        clearChatModel: Boolean,
        adapterInit: Boolean,
        stop: Boolean
    ) {
        // Every clear starts a new chat id from the current time and stops any reply with
        // askingStop(true) before the flags decide the rest.
        currentChatId = System.currentTimeMillis()
        askingStop(true)


        // 清除所有记录
        if (clearData) {
            adapter.setList(null)
        }

        if (clearChatModel) {
            currentChatModelData = null
        }

        // With stop, a last item of itemType 10004 is marked finished and the list redrawn, as the
        // streaming callback would do on done.
        if (stop) {
            if (adapter.data.isNotEmpty()) {
                val messageModel = adapter.data[adapter.data.size - 1]
                if (messageModel.itemType == 10004) {

                    messageModel.isFinished = true
                    adapter.notifyDataSetChanged()
                }

            }
        }


    }

    /**
     * One bot per fragment; its isStop flag is what the reply callbacks check after a stop.
     */
    private val chatGPTBot: ChatGPTBot by lazy { ChatGPTBot() }

    /**
     * Created with this fragment as its event listener.
     */
    private val adapter: MessageAdapter by lazy { MessageAdapter(this) }

    /**
     * Kept as a field, so scrollToBottom calls scrollToPositionWithOffset on the same manager the
     * list uses.
     */
    private val layoutManager by lazy { WrapContentLinearLayoutManager(context) }

    fun action() {
        val actionText = arrayOf(
            "停止会话", "清除会话", "清除对话模型"
        )


        XPopup.Builder(context)
            .asBottomList("请选择操作", actionText) { position, text ->
                text?.let {
                    clearAction(it)
                }
            }.show()
    }

    fun clearAction(actionText: String) {
        // The clear flags are clearData, clearChatModel, adapterInit and stop. Stopping only stops
        // the reply, and clearing the model also empties the list. Clearing the session empties
        // the list with adapterInit set, the no-tips variant without it, and unknown labels do
        // nothing.
        when (actionText) {
            "停止会话" -> {
                clear(false, false, false, true)
            }

            "清除对话模型" -> {
                clear(true, true, false, false)
            }

            "清除会话" -> {
                clear(true, false, true, false)
            }

            "清除会话不添加提示" -> {
                clear(true, false, false, false)
            }

            else -> {}
        }
    }


    fun refreshInputTips() {
        // The hint follows audioText: a follow-up prompt once a transcript exists, and a prompt to
        // upload otherwise.
        binding.inputEdit.hint =
            if (audioText.length > 0) "继续提问，输入你的问题" else "请先上传音频文件"
    }

    fun setActionUiEnabled(isEnabled: Boolean) {
        // Because isAsking reads send.isEnabled, disabling these controls also makes isAsking
        // true.
        binding.inputEdit.isEnabled = isEnabled
        binding.clear.isEnabled = isEnabled
        binding.send.isEnabled = isEnabled
    }


    fun askingStop(cancel: Boolean = false) {
        // With cancel, the send button is restored, uploadTimer is cancelled, and both
        // QuicknessHelper and the bot stop talking. Without it, only the waiting item is removed
        // and the hint refreshed; the streaming callback uses this on each partial chunk.
        if (cancel) {
            binding.send.run {
                isEnabled = true
                setImageResource(R.drawable.baseline_send_24)
            }

            uploadTimer.cancel()
            QuicknessHelper.stopTalk()
            chatGPTBot.stopTalk()
        }
        if (adapter.data.isNotEmpty()) {
            val messageModel = adapter.data[adapter.data.size - 1]
            // Removes the last item only if it has itemType 10001, the type that askingStart's
            // timer treats as the waiting item.
            if (messageModel.itemType == 10001) {
                adapter.remove(messageModel)
            }
        }

        refreshInputTips()
    }

    /**
     * Scrolls only while the list is idle and not touched, so a user dragging is not pulled down.
     * The scroll to the last position, offset by that item's height, is posted to run later on the
     * main thread.
     */
    private fun scrollToBottom() {
        //Note 如果用户向上拖拽，则不会一直到底部
        if (binding.rv.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.rv.isTouched) {
            // 获取最后一项视图的高度
            val itemHeight = getItemHeight()
            com.one.security.util.UiKit.post { layoutManager.scrollToPositionWithOffset(adapter.data.size - 1, -itemHeight) }

        }
    }

    /**
     * The last item's view height plus its top and bottom margins, e.g. 120 + 8 + 8 = 136 px; 0
     * when that position has no view, as when it is out of sight.
     */
    private fun getItemHeight(): Int {
        val layoutManager = binding.rv.layoutManager as LinearLayoutManager?
        val lastView = layoutManager?.findViewByPosition(adapter.data.size - 1)
        return lastView?.let {
            val layoutParams = lastView.layoutParams as RecyclerView.LayoutParams
            val totalHeight = lastView.height + layoutParams.topMargin + layoutParams.bottomMargin
            totalHeight
        } ?: 0
    }

    /** 发送按钮不可用时表示正在提问中 */
    @get:JvmName("getIsAsking")
    val isAsking: Boolean
        get() = !binding.send.isEnabled

    fun askingStart() {
        // Disabling send makes isAsking true until askingStop(true) re-enables it; then the
        // waiting item is added and the list scrolled.
        binding.send.run {
            isEnabled = false
            setImageResource(R.drawable.baseline_send_24)
        }
        adapter.addData(MessageBuilderHelper.builderReceivedAsking())
        scrollToBottom()

        // 等待回答时定时更新提示文字
        uploadTimer.interval(100, 1000) { number ->
            val lastModel = adapter.data[adapter.data.size - 1]
            // number is the tick count from uploadTimer.interval(100, 1000); at ticks 5, 8 and 11
            // the waiting item's msg is replaced and that row redrawn, and other ticks change
            // nothing. Once the last item is no longer 10001, as after the first chunk, the timer
            // is cancelled.
            if (lastModel.itemType == 10001) {
                val (tips, isUpdate) = when (number) {
                    5L -> "有点难度，正在努力回答..." to true
                    8L -> "稍等片刻，码字中..." to true
                    11L -> "别急，结果马上出来..." to true
                    else -> "" to false
                }
                if (isUpdate) {
                    lastModel.msg = tips
                    adapter.notifyItemChanged(adapter.data.size - 1)
                }
            } else {
                uploadTimer.cancel()
            }
        }
    }

    /**
     * chatmodelEnum supplies the ordinal and alias for the streamed message added on the first
     * chunk.
     */
    fun getChatGPTBotCallBack(
        ask: String, chatmodelEnum: ChatModelEnum
    ): ChatGPTBotCallBack {
        return object : ChatGPTBotCallBack {
            override fun call(isSucceed: Boolean, done: Boolean, text: String?) {
                // 停止请求就不处理回调了
                if (chatGPTBot.isStop) {
                    return
                }
                // isStop is checked before posting and again inside the post, because a stop can
                // happen between the two.
                UiKit.post {
                    if (adapter.data.isEmpty()) {
                        return@post
                    }
                    val lastModel = adapter.data[adapter.data.size - 1]

                    // 已经中断了 就不处理
                    if (chatGPTBot.isStop) {
                        return@post
                    }

                    // 消息状态
                    lastModel.isFinished = if (isSucceed) done else true

                    // 回答仍在继续时更新内容
                    if (isSucceed && !done) {
                        // lastModel was read before this call. On the first chunk it is the
                        // waiting item: askingStop(false) removes it, and since it is not 10004 a
                        // new streamed message is added. If that message has itemType 10004, later
                        // chunks replace its msg instead.
                        askingStop(false)
                        if (lastModel.itemType == 10004) {

                            // 已经中断了 就不处理
                            if (chatGPTBot.isStop) {
                                return@post
                            }
                            if (text != null && text.isNotEmpty()) {
                                lastModel.msg = text
                                adapter.notifyDataSetChanged()
                            }

                        } else {
                            // 已经中断了 就不处理
                            if (chatGPTBot.isStop) {
                                return@post
                            }
                            adapter.addData(
                                MessageBuilderHelper.builderReceivedDynamicMessageByQuickness(
                                    text,
                                    chatmodelEnum.ordinal,
                                    chatmodelEnum.aliasName
                                )
                            )
                        }

                        scrollToBottom()

                    } else {
                        // Done or failed: the button is restored and any waiting item removed. A
                        // failure whose last item was not a streamed message, such as one before
                        // the first chunk, adds the error text or a default retry message.
                        notify(true)

                        askingStop(true)

                        if (!isSucceed && done && lastModel.itemType != 10004) {
                            adapter.addData(
                                MessageBuilderHelper.builderReceivedByText(
                                    text ?: "访问失败，请重试"
                                )
                            )
                            scrollToBottom()
                        }
                        if (!isAddTipsMsg) {
                            isAddTipsMsg = true
                        }

                    }

                    //需要更新参数
                    adapter.notifyItemChanged(adapter.data.size - 1)

                    adapter.notifyDataSetChanged()
                }

            }

            /**
             * Each of these failure callbacks stops asking and adds a text message giving the
             * reason.
             */
            override fun noCount(msg: String) {
                UiKit.post {
                    askingStop(true)
                    notify(false)
                    adapter.addData(MessageBuilderHelper.builderReceivedByText(msg))
                }
            }

            override fun timeout() {

                UiKit.post {
                    askingStop(true)
                    notify(false)
                    adapter.addData(MessageBuilderHelper.builderReceivedByText("访问超时，请重试"))
                }
            }

            override fun bindPhone() {
                UiKit.post {
                    askingStop(true)
                    notify(false)
                    adapter.addData(
                        MessageBuilderHelper.builderReceivedByText("为响应相关政策要求，软件需要绑定国内有效手机号进行验证，方可正常使用")
                    )
                }
            }

            override fun systemMaintenance() {
                UiKit.post {
                    askingStop(true)
                    notify(false)
                    adapter.addData(
                        MessageBuilderHelper.builderReceivedByText(
                            "系统正在维护中，预计5-30分钟左右。请耐心等待"
                        )
                    )
                }
            }

        }
    }

    /**
     * A new list holding the same message objects, so later list changes are not seen but edits to
     * a message are.
     */
    fun cloneAdapterData(): MutableList<BaseMessageModel> {
        return adapter.data.toMutableList()
    }

    /**
     * Returning true consumes back: in check mode the list leaves it and every item is unchecked.
     * Otherwise false lets the normal back handling run.
     */
    override fun handleBackPressed(): Boolean {
        if (adapter.isCheck) {

            adapter.setCheck(false)

            adapter.data.forEach {
                it.isChecked = false
            }

            adapter.notifyDataSetChanged()

            return true
        }

        return false
    }

    fun notify(isSucced: Boolean) {
    }

}
