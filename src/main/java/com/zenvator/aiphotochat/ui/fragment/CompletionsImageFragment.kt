/*
 * Runs a chat screen where the user asks questions about an uploaded picture, by typing or by
 * voice. newInstance stores an opening message, prompt and uploaded image model, and initData
 * posts them as the first bubble and sends the first request through getContextAskV2 and
 * chatGPTBot.completionsImage. A picked image goes from MeOnResultCallbackListener through
 * getImageSize and upload into the horizontal image strip, and ask sends it with the next
 * question, then empties the strip. Voice input needs loadDynamicLibraries to finish and
 * initializeAsr to create asrManager and mainHandler. Until then, speech start and stop commands
 * and the timer ticks are silently skipped.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.content.res.Configuration
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSONObject
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.baidu.AutoCheck
import com.zenvator.aiphotochat.baidu.auth.Auth
import com.zenvator.aiphotochat.databinding.FragmentCompletionsImageBinding
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.helper.CompletionsImageHelper
import com.zenvator.aiphotochat.helper.DynamicLoadSoHelper
import com.zenvator.aiphotochat.helper.ImageChatHistoryHelper
import com.zenvator.aiphotochat.helper.MessageBuilderHelper
import com.zenvator.aiphotochat.helper.PictureSelectorHelper
import com.zenvator.aiphotochat.model.CompletionsImageModel
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.ui.activity.ImageChatHistoryActivity
import com.zenvator.aiphotochat.utils.TimeUtils
import com.zenvator.aiphotochat.widget.RecordAudioView
import com.yfoo.androidBaseCofig.util.ThemeUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import q.rorbin.fastimagesize.FastImageSize
import timber.log.Timber
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class CompletionsImageFragment : BaseChatFragment(), EventListener {

    /**
     * Opening question text, set by newInstance; initData sends it and upload re-asks it after a
     * new image is uploaded.
     */
    var msg1: String? = null
    /**
     * Image model that goes with msg1; upload replaces it with the newest uploaded image.
     */
    var model1: CompletionsImageUploadModel? = null
    private var prompt1: String? = null
    private lateinit var customBinding: FragmentCompletionsImageBinding
    // 定时器相关属性
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Elapsed recording time in milliseconds, advanced by 1000 on each timer tick.
     */
    private var recordTotalTime: Long = 0
    /**
     * Ten minutes in milliseconds; updateTimerUI stops recording once recordTotalTime reaches it.
     */
    private val MAX_RECORD_TIME = 600000L // 最大录音时长
    private val MIN_TIME_UPDATE_INTERVAL = 1000L // UI更新间隔，1秒

    /**
     * Holds the attached image, at most one at a time under the paths in this class, because
     * selection clears the strip before uploading.
     */
    private val imageAdapter by lazy { Adapter() }

    companion object {
        @JvmStatic
        fun newInstance(
            msg: String? = null,
            prompt: String? = null,
            imagePath: String? = null,
            model: CompletionsImageUploadModel? = null,
        ): CompletionsImageFragment {
            // Arguments are written straight into fields rather than a Bundle, so they are set
            // only on this instance.
            val fragment = CompletionsImageFragment()
            fragment.msg1 = msg
            fragment.prompt1 = prompt
            fragment.model1 = model
            fragment.imagePath = imagePath
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_completions_image

    override fun initMsg() {
    }

    private var imagePath: String? = null

    override fun initView() {
        super.initView()
        customBinding = FragmentCompletionsImageBinding.bind(requireView())

        // 设置状态栏和导航栏
        ImmersionBar.with(this)
            .titleBar(customBinding.toolbar)
            .statusBarColor(android.R.color.transparent)
            .navigationBarColorInt(ThemeUtils.getColorBackground(requireContext()))
            .statusBarDarkFont((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .navigationBarDarkIcon((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .init()

        customBinding.close.setOnClickListener {
            finish()
        }
        // Horizontal strip that shows the image to be sent with the next question.
        customBinding.imageRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        customBinding.imageRv.adapter = imageAdapter
        (customBinding.imageRv.itemAnimator as? SimpleItemAnimator)?.run {
            //防止item刷新闪烁
            supportsChangeAnimations = false
            changeDuration = 0
        }

        customBinding.image.setOnClickListener {
            XPopup.Builder(context)
                .asBottomList(
                    "请选择媒体来源",
                    arrayOf("相机", "图库"),
                    intArrayOf(R.drawable.ic_logo, R.drawable.ic_logo)
                ) { position, text ->
                    when (text) {
                        "相机" -> {
                            PictureSelectorHelper.camera(activity, MeOnResultCallbackListener())
                        }

                        "图库" -> {
                            // 加载图片列表
                            PictureSelectorHelper.pictureSelection(
                                requireContext(),
                                false,
                                MeOnResultCallbackListener()
                            )
                        }
                    }
                }
                .show()
        }

        // Hides the playback button and stops voice output; it becomes visible again in
        // onPlaybackStart.
        customBinding.play.setOnClickListener {
            customBinding.play.visibility = View.GONE
            cancelVoice()
            hideVoiceStop()
        }

        customBinding.keyboard.setOnClickListener {
            customBinding.inputCardView.visibility = View.VISIBLE
            customBinding.voiceCardView.visibility = View.GONE
        }

        customBinding.history.setOnClickListener {
            ImageChatHistoryActivity.start(requireContext())
        }

        customBinding.voice.setOnClickListener {
            customBinding.inputCardView.visibility = View.GONE
            customBinding.voiceCardView.visibility = View.VISIBLE
        }

        // 语音识别

        // 加载动态库并初始化ASR
        loadDynamicLibraries()

        // 初始化录音组件
        initializeRecordingListener()
    }

    override fun initData() {
        super.initData()
        // Set before the checks below, so the COMPLETIONS_IMAGE branch always runs from here.
        currentChatModelEnum = ChatModelEnum.COMPLETIONS_IMAGE

        // 文本消息要带上图片
        val item = CompletionsImageModel()
        // Without model1 the first bubble carries only the prompt and an empty image model.
        model1?.let {
            item.msg = msg1
            item.url = it.url
            item.imagePath = it.imagePath
            item.imageWidth = it.imageWidth
            item.imageHeight = it.imageHeight
        }
        Timber.d("CompletionsImageFragment++${item}")
        Timber.d("CompletionsImageFragment++${prompt1}")
        // Bubble shows prompt1, while the request below is built from msg1.
        adapter.addData(MessageBuilderHelper.builderSendByCompletionsImage(prompt1, item))
        scrollToBottom()
        askingStart()
        model1?.let {
            imageAdapter.addData(it)
        }
        try {
            if (currentChatModelEnum == ChatModelEnum.COMPLETIONS_IMAGE) {
                // msg1!! throws when newInstance got no message; the outer catch only prints the
                // stack trace, and history saving still runs after it.
                getContextAskV2(msg1!!, true) {
                    Timber.d("builderSendJson ${builderSendJson(msg1!!).toJSONString()}")
                    try {
                        chatGPTBot.completionsImage(
                            it,
                            this.currentChatModelV2Data,
                            getChatGPTBotCallBack(it, ChatModelEnum.COMPLETIONS_IMAGE),
                            chatType = chatType()
                        )
                    } catch (e: Exception) {
                        e.message
                    }
                    // Emptying the strip after dispatch makes the next question text-only unless a
                    // new image is picked.
                    clearImage()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 保存图文聊天历史记录
        saveImageChatHistory()
    }
    
    /**
     * 保存图文聊天历史记录
     */
    private fun saveImageChatHistory() {
        // Saves only when both an image model and a message exist; either one missing skips saving
        // silently.
        model1?.let { imageModel ->
            msg1?.let { message ->
                ImageChatHistoryHelper.saveImageChatHistory(
                    currentChatId,
                    message,
                    imageModel
                )
                Timber.d("保存图文聊天历史记录成功：chatId=$currentChatId, message=$message")
            }
        }
    }

    override fun sendExec() {
        // With exactly one entry in the chat list and no image in the strip, sending is refused;
        // in every other case the base class handles it.
        if (adapter.data.size == 1 && imageAdapter.data.isEmpty()) {
            ToastUtils.show("请先选择图片")
            return
        }
        super.sendExec()
    }

    override fun chatType(): String {
        return "APP-AI图文对话"
    }

    /**
     * Uploads a picked image behind a loading popup, then adds it to the strip and re-asks the
     * opening message with it.
     */
    private fun upload(model: CompletionsImageUploadModel) {

        // Held in a local variable so the popup's dismiss callback can cancel the upload coroutine
        // when the user closes the loading dialog.
        var job: Job? = null
        val view = XPopup.Builder(context)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    job?.cancel()
                }
            })
            .asLoading("识别图片中...").show() as LoadingPopupView

        job = lifecycleScope.launch {
            Timber.d("CompletionsImageFragment++${model.imagePath}")
            // Runs in lifecycleScope, so the upload is also cancelled when the fragment's
            // lifecycle is destroyed.
            val result = CompletionsImageHelper.uploadByCoroutine(model.imagePath)
            result.onSuccess {
                if (view.isShow) {
                    view.dismiss()
                }
                model.url = it

                Timber.d("upload model $model")
                imageAdapter.addData(model)
                model1 = model
                // append = false makes ask add a fresh image bubble for msg1 before sending it
                // again with the new picture.
                msg1?.let { ask(it, false) }
            }
            result.onFailure {
                if (view.isShow) {
                    view.dismiss()
                }
                it.printStackTrace()
                ToastUtils.show("图片上传失败：${it.message}")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listener and timer are released before the early return, so they are always cleaned up.
        asrManager?.unregisterListener(this)
        timer?.cancel()
        timer = null
        // When the top activity's simple class name is "MainActivity", askingStop(true) is
        // skipped.
        if (ActivityUtils.getTopActivity()?.javaClass?.simpleName == "MainActivity") return
        askingStop(true)
    }

    override fun onPlaybackStart(text: String?) {
        Timber.d("onPlaybackStart text $text")
        customBinding.play.visibility = View.VISIBLE
    }

    /**
     * With append false, adds a new bubble, as an image bubble if the strip holds an image or
     * plain text if not, then sends the question with chat context. With append true, only sends.
     */
    override fun ask(ask: String, append: Boolean) {
        if (!append) {
            Timber.d("isContainImage text ${isContainImage()}")
            // 带图提问时气泡带上图片，上下文里这条消息才会带图片地址
            adapter.addData(if (!isContainImage()) MessageBuilderHelper.builderSendByText(ask) else
                getImageModel()!!.let { MessageBuilderHelper.builderSendByCompletionsImage(ask, CompletionsImageModel(ask, it.url, it.imagePath, it.imageWidth, it.imageHeight)) })

            scrollToBottom()
            askingStart()
            
            // 保存图文聊天历史记录（如果是带图片的提问）
            if (isContainImage()) {
                getImageModel()?.let { imageModel ->
                    ImageChatHistoryHelper.saveImageChatHistory(
                        currentChatId,
                        ask,
                        imageModel
                    )
                    Timber.d("保存图文聊天历史记录成功：chatId=$currentChatId, message=$ask")
                }
            }
        }

        try {
            if (currentChatModelEnum == ChatModelEnum.COMPLETIONS_IMAGE) {
                getContextAskV2(ask, true) {
                    Timber.d("builderSendJson ${builderSendJson(ask).toJSONString()}")
                    try {
                        chatGPTBot.completionsImage(
                            it,
                            this.currentChatModelV2Data,
                            getChatGPTBotCallBack(it, ChatModelEnum.COMPLETIONS_IMAGE),
                            chatType = chatType()
                        )
                    } catch (e: Exception) {
                        // Errors from completionsImage are swallowed, so clearImage still runs and
                        // the image is dropped even when dispatch failed.
                        e.message
                    }
                    clearImage()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isContainImage(): Boolean {
        return imageAdapter.data.size != 0
    }

    /**
     * Callers in this file read it only after isContainImage() returned true, so a strip entry
     * exists when they use the result.
     */
    private fun getImageModel(): CompletionsImageUploadModel? {
        if (adapter.data.size > 0) {
            return imageAdapter.data[0]
        }
        return null
    }

    /**
     * 清除图片
     */
    private fun clearImage() {
        imageAdapter.setList(null)
    }

    /**
     * 构建发送给服务器的json
     */
    private fun builderSendJson(msg: String): JSONObject {
        return if (!isContainImage()) {
            chatGPTBot.createUser(msg)
        } else {
            val url = getImageModel()?.url ?: ""
            CompletionsImageHelper.getSendJSONObject(msg, url)
        }
    }

    /**
     * FastImageSize reads the dimensions and returns them asynchronously; index 0 is width and
     * index 1 is height, and the callback starts the upload.
     */
    private fun getImageSize(imagePath: String) {
        FastImageSize
            .with(imagePath)
            .get { size: IntArray ->
                Timber.d("onSizeReady ${size.contentToString()}")
                Timber.d("onSizeReady ${imagePath}")
                val model = CompletionsImageUploadModel()
                model.imagePath = imagePath
                model.imageWidth = size[0]
                model.imageHeight = size[1]
                upload(model)
            }
    }

    // inner class
    inner class Adapter :
        BaseQuickAdapter<CompletionsImageUploadModel, BaseViewHolder>(R.layout.item_completions_image_upload) {

        /**
         * Loads the uploaded url center-cropped with corners rounded by the dp_10 dimension; any
         * binding error is only printed.
         */
        override fun convert(holder: BaseViewHolder, item: CompletionsImageUploadModel) {
            try {
                Glide.with(context)
                    .load(item.url)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(resources.getDimension(R.dimen.dp_10).toInt())
                        )
                    )
                    .into(holder.getView<ImageView>(R.id.image))

                setImageClick(holder.getView(R.id.image), item.url)

                holder.getView<View>(R.id.close).setOnClickListener {
                    // Removing the item leaves no image, so the next question is sent as text.
                    imageAdapter.remove(item)
                }
                Timber.d("PhotoPreviewActivity++1${item.url}")

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun setImageClick(imageView: ImageView, url: String) {
            imageView.setOnClickListener {
                // Opens a full-screen viewer for the tapped thumbnail with a light gray
                // placeholder background and a black viewer background, and the dialog is
                // destroyed when dismissed.
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asImageViewer(
                        imageView,
                        url,
                        false,
                        Color.parseColor("#f1f1f1"),
                        -1,
                        0,
                        false,
                        Color.BLACK,
                        SmartGlideImageLoader(R.drawable.ic_logo),
                        { _, _ -> }
                    ).show()
            }
        }
    }

    // inner class
    inner class MeOnResultCallbackListener : OnResultCallbackListener<LocalMedia> {
        /**
         * Only the first selected item is used. The strip is cleared before sizing, so a failed
         * upload leaves no image attached.
         */
        override fun onResult(result: ArrayList<LocalMedia>) {
            try {
                if (result.isEmpty()) {
                    ToastUtils.show("选择图片出错")
                    return
                }
                clearImage()
                val imagePath = PictureSelectorHelper.getImagePath(result[0])
                getImageSize(imagePath)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show("选择图片出错")
            }
        }

        override fun onCancel() {
            ToastUtils.show("取消选择图片")
        }
    }

    /**
     * Main-thread handler created in initializeAsr; timer ticks post through it, so ticks are
     * dropped while it is null.
     */
    private var mainHandler: Handler? = null

    /**
     * 动态持有的识别引擎
     */
    private var asrManager: EventManager? = null

    /**
     * Request code passed with the runtime permission request for the microphone.
     */
    private val REQUEST_RECORD_AUDIO_PERMISSION = 200

    /**
     * 初始化录音组件，设置录音回调接口
     */
    private fun initializeRecordingListener() {
        customBinding.recording.setRecordAudioListener(object : RecordAudioView.IRecordAudioListener {
            // 事件监听 按下 松手 滑动若干距离
            override fun onRecordPrepare(): Boolean {
                // Returning false here keeps the recording from starting while the microphone
                // permission is missing or still being requested.
                return checkAudioPermission()
            }

            override fun onRecordStart(): String {
                startRecordingUI()
                return ""
            }

            override fun onRecordStop(): Boolean {
                stopRecordingUI()
                // Returns false for both stop and cancel, so both paths end the same way: the UI
                // resets and recognition stops.
                return false
            }

            override fun onRecordCancel(): Boolean {
                // 取消录音
                stopRecordingUI()
                return false
            }

            override fun onFingerPress() {
            }

            override fun onSlideTop() {
            }
        })
    }

    /**
     * 检查录音权限
     */
    private fun checkAudioPermission(): Boolean {
        // On the first press without permission, the system dialog is shown and this press does
        // not record; the user has to press again after granting.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO_PERMISSION)
            return false
        }
        return true
    }

    /**
     * 开始录音时更新UI
     */
    private fun startRecordingUI() {
        Timber.d("开始录音")
        startUI()
        // 计时
        recordTotalTime = 0
        // The TimerTask runs on the Timer's background thread, so it posts each update to the main
        // handler before changing the counter or the views.
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                mainHandler?.post {
                    recordTotalTime += 1000
                    updateTimerUI()
                }
            }
        }
        timerTask = task
        // With zero delay, the first tick fires at once, so the display reads one second right
        // away. After 600 ticks the total reaches 600000 and recording is stopped.
        timer?.schedule(task, 0, MIN_TIME_UPDATE_INTERVAL)
        customBinding.horvoiceview.startRecord()
        startAsr()
    }

    /**
     * 停止录音时更新UI
     */
    private fun stopRecordingUI() {
        Timber.d("停止录音")
        stopUI(true)
        stopAsr()

        // Cancelling and clearing here lets the next startRecordingUI create a new Timer, because
        // a cancelled Timer cannot schedule again.
        timer?.cancel()
        timer = null
        timerTask = null
    }

    /**
     * 开始更新UI
     */
    private fun startUI() {
        setResultView("")
        customBinding.horvoiceview.visibility = View.VISIBLE
    }

    /**
     * 停止更新UI
     */
    private fun stopUI(invoke: Boolean) {
        if (invoke) {
            customBinding.recording.invokeStop()
        }
        // 计时
        timer?.cancel()

        customBinding.recording.text = "按住 说话提问"
        // 隐藏文本提示
        customBinding.horvoiceview.visibility = View.GONE
        customBinding.horvoiceview.stopRecord()
        customBinding.horvoiceview.setText("")
    }

    private fun updateTimerUI() {
        // Checked before formatting, so the display never shows a time at or past the limit.
        if (recordTotalTime >= MAX_RECORD_TIME) {
            customBinding.recording.invokeStop()
            return
        }
        // UI更新时间显示
        customBinding.horvoiceview.setText(
            String.format(" 用时 %s ", TimeUtils.formatRecordTime(recordTotalTime))
        )
    }

    /**
     * 开始识别
     */
    private fun startAsr() {
        // Starts from the auth parameters and adds settings that disable volume callbacks, enable
        // long speech, and end speech after 3000 ms of silence.
        val map = Auth.getParam()
        map["accept-audio-volume"] = false
        map["enable.long.speech"] = true
        map["vad.endpoint-timeout"] = 3000  // 控制本地 VAD 的时长
        AutoCheck(requireActivity().applicationContext, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Message code 100 carries the finished AutoCheck, whose error text is read under
                // its lock and only logged.
                if (msg.what == 100) {
                    val check = msg.obj as AutoCheck
                    synchronized(check) {
                        val message = check.obtainErrorMessage()
                        logMessage(message)
                    }
                }
            }
        }, false).checkAsr(map)

        // The speech engine takes its settings as a JSON string, so the map is serialized with
        // org.json before asr.start is sent.
        val json = org.json.JSONObject(map).toString()
        Timber.d("Auth param %s", json)
        asrManager?.send("asr.start", json, null, 0, 0)
    }

    /**
     * 停止识别
     */
    private fun stopAsr() {
        // A no-op until initializeAsr has created the engine.
        asrManager?.send("asr.stop", null, null, 0, 0)
    }

    override fun onEvent(name: String, params: String?, data: ByteArray?, offset: Int, length: Int) {
        var logTxt = "name: $name"
        // The branches run in order, and the first four match by substring, so an event name
        // containing one of those words is handled by the first matching branch.
        when {
            name.contains("asr.ready") -> {
                logMessage("准备识别")
                customBinding.recording.text = "准备识别"
            }

            name.contains("asr.begin") -> {
                logMessage("开始识别")
                customBinding.recording.text = "开始识别"
            }

            name.contains("asr.finish") -> {
                logMessage("识别完成")
                customBinding.recording.text = "识别完成"
                // Resets the recording UI when recognition finishes on its own, for example after
                // the 3000 ms silence timeout.
                stopUI(true)
            }

            name.contains("asr.exit") -> {
                logMessage("退出识别")
                customBinding.recording.text = "退出识别，按住说话"
            }

            // Partial events are split by payload: semantic result, interim text, or final text.
            // The final text is sent as a chat message.
            name == "asr.partial" -> {
                if (!params.isNullOrEmpty()) {
                    when {
                        params.contains("\"nlu_result\"") -> {
                            // The semantic bytes are only decoded and logged, using the offset and
                            // length from the callback.
                            if (length > 0 && data!!.isNotEmpty()) {
                                logTxt += ", 语义解析结果：" + String(data, offset, length)
                            }
                        }

                        params.contains("\"partial_result\"") -> {
                            logTxt += ", 临时识别结果：$params"
                            handlePartialResult(params)
                        }

                        params.contains("\"final_result\"") -> {
                            logTxt += ", 最终识别结果：$params"
                            handleFinalResult(params)
                        }

                        else -> {
                            logTxt += " ;params :$params"
                            data?.let { logTxt += " ;data length=${data.size}" }
                        }
                    }
                }
            }

            else -> {
                if (!params.isNullOrEmpty()) {
                    logTxt += " ;params :$params"
                }
                data?.let { logTxt += " ;data length=${data.size}" }
            }
        }
        Timber.d("PhotoPreviewActivity+${logTxt}")
    }

    /**
     * Reads best_result from the interim payload with fastjson; parse failures are only printed.
     */
    private fun handlePartialResult(json: String) {
        try {
            val jsonObject = JSONObject.parse(json) as com.alibaba.fastjson.JSONObject
            val recognizedText = jsonObject.getString("best_result")
            logMessage("临时识别结果：$recognizedText")
            setResultView(recognizedText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleFinalResult(json: String) {
        try {
            val jsonObject = JSONObject.parse(json) as com.alibaba.fastjson.JSONObject
            val recognizedText = jsonObject.getString("best_result")
            setResultView(recognizedText)
            logMessage("最终识别结果：$recognizedText")
            // The recognized speech goes out as a normal chat message through the base class's
            // sendMsg.
            sendMsg(recognizedText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logMessage(text: String) {
        Timber.d("logMessage++${text}")
    }

    /**
     * Does nothing, so the interim and final text are not shown on screen.
     */
    private fun setResultView(text: String) {
    }

    /**
     * 加载动态库
     */
    private fun loadDynamicLibraries() {
        val activity = requireActivity()
        // Speech recognition is set up only after the library finishes loading, in this callback.
        DynamicLoadSoHelper.loadBaiduSpeechSo(activity, true) {
            initializeAsr()
        }
    }

    /**
     * 初始化识别引擎
     */
    private fun initializeAsr() {
        mainHandler = Handler(Looper.getMainLooper())
        // Creates the recognizer and registers this fragment for its events; onDestroy unregisters
        // it.
        asrManager = EventManagerFactory.create(requireActivity(), "asr")
        asrManager?.registerListener(this)
        logMessage("识别引擎初始化完毕")
    }

}
