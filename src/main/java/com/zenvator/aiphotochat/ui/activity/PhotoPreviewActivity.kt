/*
 * Shows a photo, whose path arrives in the launching intent, on a drawing surface with undo, and
 * turns a question about it into a chat launch. The question can come from typed text, preset
 * tabs, three suggested-question buttons, or speech recognized by the Baidu ASR engine. Each of
 * these paths ends in ChatActivityV4Kt.start with the question text and the photo path. For
 * speech, the native libraries load first, and their callback creates the engine and the
 * main-thread handler. A press on the record view then checks permission, starts a one-second tick
 * timer and the engine, and engine events come back through onEvent. Separately, ask and
 * getContextAskV2 build a context message for chatGPTBot, whose callback splits the reply on "#"
 * into the three suggested questions.
 */
package com.zenvator.aiphotochat.ui.activity

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.baidu.AutoCheck
import com.zenvator.aiphotochat.baidu.auth.Auth
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.config.ChatGPTBot
import com.zenvator.aiphotochat.config.ChatGPTBotCallBack
import com.zenvator.aiphotochat.databinding.ActivityPhotoPreviewBinding
import com.zenvator.aiphotochat.helper.ChatGlobalRequiredHelper
import com.zenvator.aiphotochat.helper.CompletionsImageHelper
import com.zenvator.aiphotochat.helper.DynamicLoadSoHelper
import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.ChatModelV2Data
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.utils.TimeUtils
import com.zenvator.aiphotochat.widget.DrawingView
import com.zenvator.aiphotochat.widget.RecordAudioView
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

/**
 * Implements EventListener so the ASR engine can deliver its events straight to this activity once
 * initializeAsr registers it.
 */
class PhotoPreviewActivity :
    AppBaseActivity<ActivityPhotoPreviewBinding>(),
    EventListener {

    /**
     * 最大录音时长（毫秒）
     */
    private val MAX_RECORD_TIME = 10 * 60 * 1000L
    /**
     * Used both as the timer period and as the amount added per tick. Against MAX_RECORD_TIME
     * (600000 ms), 600 ticks reach the limit.
     */
    private val MIN_TIME_UPDATE_INTERVAL = 1000L
    /**
     * Created on first use, which is in getContextAskV2Exec or ask.
     */
    private val chatGPTBot: ChatGPTBot by lazy { ChatGPTBot() }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, PhotoPreviewActivity::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
            // context. No PHOTO_PATH extra is added here, so a screen started this way reads a
            // null path.
            if (context !is Activity) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {

        // Library loading comes first because ASR setup runs in its callback.
        // initializeDrawingView sets photoPath1, which the click handlers below read at click
        // time, not at registration.
        loadDynamicLibraries()
        setupImmersionBar()
        initializeDrawingView()
        initializeRecordingListener()
        binding.close.setOnClickListener { finish() }
        binding.back.setOnClickListener { finish() }

        this.setupQuestionButtons()
        binding.keyboard.setOnClickListener {
            binding.inputCardView.visibility = View.VISIBLE
            binding.voiceCardView.visibility = View.GONE
        }
        binding.voice.setOnClickListener {
            binding.inputCardView.visibility = View.GONE
            binding.voiceCardView.visibility = View.VISIBLE
        }
        binding.send.setOnClickListener {
            // An empty field gives a toast instead. The typed text is passed as both the first and
            // the second argument.
            if (binding.inputEdit.text != null && binding.inputEdit.text.length > 0) {
                ChatActivityV4Kt.start(this, binding.inputEdit.text.toString(), binding.inputEdit.text.toString(), photoPath1)
            } else {
                ToastUtils.show("请输入提问文本")
            }

        }
        // Each tab sends its preset prompt as both text arguments, unlike the suggested-question
        // buttons, which pass an empty second argument.
        binding.tab1.setOnClickListener { ChatActivityV4Kt.start(this,"图片里面有什么?","图片里面有什么?",  photoPath1) }
        binding.tab2.setOnClickListener { ChatActivityV4Kt.start(this,"帮我翻译一下图片里面的文字","帮我翻译一下图片里面的文字",  photoPath1) }
        binding.tab3.setOnClickListener { ChatActivityV4Kt.start(this,"帮我把图片里面的文字提取出来","帮我把图片里面的文字提取出来",  photoPath1) }
        binding.tab4.setOnClickListener { ChatActivityV4Kt.start(this,"请根据这张照片，撰写一段适合发朋友圈的文案。","请根据这张照片，撰写一段适合发朋友圈的文案。",  photoPath1) }
        binding.tab5.setOnClickListener { ChatActivityV4Kt.start(this,"请根据这张照片中的人物（或多人），推测他们的MBTI性格类型。","请根据这张照片中的人物（或多人），推测他们的MBTI性格类型。",  photoPath1) }
        binding.tab6.setOnClickListener { ChatActivityV4Kt.start(this,"请根据这张照片，分析并描述照片中两人（或多人）的CP感。","请根据这张照片，分析并描述照片中两人（或多人）的CP感。",  photoPath1) }
        binding.tab7.setOnClickListener { ChatActivityV4Kt.start(this,"请根据这张美食照片，估算其中食物的卡路里含量。","请根据这张美食照片，估算其中食物的卡路里含量。",  photoPath1) }
        binding.tab8.setOnClickListener { ChatActivityV4Kt.start(this,"请根据这张照片，帮我测试一下今日财运如何。","请根据这张照片，帮我测试一下今日财运如何。",  photoPath1) }
    }

    /**
     * 设置沉浸式状态栏
     */
    private fun setupImmersionBar() {
        ImmersionBar.with(this).statusBarColorInt(Color.BLACK)
            .navigationBarColorInt(Color.BLACK)
            .statusBarDarkFont(false).navigationBarDarkIcon(false).init()
    }

    /**
     * 加载动态库
     */
    private fun loadDynamicLibraries() {
        // initializeAsr runs only through this callback, so the engine and mainHandler stay null
        // until the library load reports back.
        DynamicLoadSoHelper.loadBaiduSpeechSo(this, true) { initializeAsr() }
    }

    /**
     * 初始化ASR引擎
     */
    private fun initializeAsr() {
        // Timer ticks are posted to this handler. Before it exists the posts are skipped, so the
        // elapsed time does not advance.
        mainHandler = Handler(Looper.getMainLooper())
        asrManager = EventManagerFactory.create(this, "asr")
        asrManager?.registerListener(this)
        logMessage("识别引擎初始化完毕")
    }

    private var photoPath1: String? = ""

    /**
     * 初始化绘图视图
     */
    private fun initializeDrawingView() {
        val drawingView = findViewById<DrawingView>(R.id.photo_preview)
        // getStringExtra returns null when the extra is absent, which skips the decode block
        // below.
        photoPath1 = intent.getStringExtra("PHOTO_PATH")

        photoPath1?.let { path ->
            val options = BitmapFactory.Options().apply {
                // A bounds-only decode fills the size fields of options without allocating pixels.
                // The full decode follows on the next line.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            val bitmap = BitmapFactory.decodeFile(path)
            drawingView.setImage(bitmap!!)
        }
        Timber.d("PhotoPreviewActivity++$photoPath1")
        findViewById<LinearLayout>(R.id.undo_button).setOnClickListener {
            drawingView.undo()
        }
        // The undo button becomes visible only once the user starts a stroke.
        drawingView.setOnDrawingStartedListener(object : DrawingView.OnDrawingStartedListener {
            override fun onDrawingStarted() {
                binding.undoButton.visibility = View.VISIBLE
            }
        })
    }

    /**
     * 初始化录音监听
     */
    private fun initializeRecordingListener() {
        // RecordAudioView consumes the return values. A false from onRecordPrepare comes from the
        // permission check and ends this press before recording.
        binding.recording.setRecordAudioListener(object : RecordAudioView.IRecordAudioListener {
            override fun onRecordPrepare(): Boolean {
                return checkAudioPermission()
            }

            override fun onRecordStart(): String {
                startRecordingUI()
                return ""
            }

            override fun onRecordStop(): Boolean {
                stopRecordingUI()
                return false
            }

            override fun onRecordCancel(): Boolean {
                stopRecordingUI()
                return false
            }

            override fun onSlideTop() {}
            override fun onFingerPress() {}
        })
    }

    /**
     * 检查录音权限
     */
    private fun checkAudioPermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(this, RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Asks for RECORD_AUDIO with request code 200 and returns false, so the current press
            // does not record even if the user grants it.
            ActivityCompat.requestPermissions(this, arrayOf(RECORD_AUDIO), REQUEST_RECORD_AUDIO_PERMISSION)
            false
        } else {
            true
        }
    }

    /**
     * 开始录音UI
     */
    private fun startRecordingUI() {
        Timber.d("开始录音")
        startUI()
        // Elapsed time is reset, and the timer fires immediately with delay 0. The first tick
        // makes it 1000 ms, the next 2000 ms one second later.
        recordTotalTime = 0L
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask.run runs on the Timer's own thread. Posting to mainHandler moves the
                // increment and the view update onto the main thread, so recordTotalTime is
                // changed only there.
                mainHandler?.post {
                    recordTotalTime += MIN_TIME_UPDATE_INTERVAL
                    updateTimerUI()
                }
            }
        }
        timerTask = task
        timer?.schedule(task, 0, MIN_TIME_UPDATE_INTERVAL)
        binding.horvoiceview.startRecord()
        // The engine starts after the UI is set up. Its results arrive asynchronously in onEvent.
        startAsr()
    }

    /**
     * 停止录音UI
     */
    private fun stopRecordingUI() {
        Timber.d("停止录音")
        // stopUI(true) also cancels the timer. It is cancelled again below and the references are
        // cleared, so the next start builds a fresh Timer.
        stopUI(true)
        stopAsr()
        timer?.cancel()
        timer = null
        timerTask = null
    }

    /**
     * 启动UI显示
     */
    private fun startUI() {
        setResultView("")
        binding.horvoiceview.visibility = View.VISIBLE
    }

    /**
     * 停止UI显示
     */
    private fun stopUI(isStop: Boolean) {
        // Only a true flag calls the record view's invokeStop. Both callers here pass true,
        // including the asr.finish branch of onEvent.
        if (isStop) {
            binding.recording.invokeStop()
        }
        timer?.cancel()
        // Resets the prompt label and hides and clears the elapsed-time view, whatever state the
        // recording was in.
        binding.recording.text = "按住 说话提问"
        binding.horvoiceview.visibility = View.GONE
        binding.horvoiceview.stopRecord()
        binding.horvoiceview.text = ""
    }

    /**
     * 更新计时器UI
     */
    private fun updateTimerUI() {
        // Once 600000 ms is reached, the view is asked to stop instead of showing a new time. The
        // stop then comes back through the record listener.
        if (recordTotalTime >= MAX_RECORD_TIME) {
            binding.recording.invokeStop()
        } else {
            binding.horvoiceview.text = String.format(" 用时 %s ", TimeUtils.formatRecordTime(recordTotalTime))
        }
    }

    /**
     * 启动语音识别
     */
    private fun startAsr() {
        // Auth.getParam supplies the base map. These three entries are added to it before it is
        // checked and serialized.
        val params = Auth.getParam().apply {
            put("accept-audio-volume", false)
            put("enable.long.speech", true)
            put("vad.endpoint-timeout", 3000)
        }

        // AutoCheck reports to this main-looper handler. Only messages with what == 100 are read,
        // and their error text is only logged.
        val checkHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 100) {
                    val autoCheck = msg.obj as AutoCheck
                    synchronized(autoCheck) {
                        logMessage(autoCheck.obtainErrorMessage())
                    }
                }
            }
        }
        // The check runs against the same params as the start request. Its outcome does not stop
        // the start below.
        AutoCheck(applicationContext, checkHandler, false).checkAsr(params)
        val paramsJson = JSONObject(params).toString()
        Timber.d("Auth param %s", paramsJson)
        // Sends asr.start with the params as JSON. The engine answers through onEvent on this
        // registered listener.
        asrManager?.send("asr.start", paramsJson, null, 0, 0)
    }

    /**
     * 停止语音识别
     */
    private fun stopAsr() {
        asrManager?.send("asr.stop", null, null, 0, 0)
    }

    /**
     * Pending posts are removed so no queued tick touches the views after destruction. The
     * listener is unregistered before the engine reference is dropped, and super runs last.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        timerTask = null
        mainHandler?.removeCallbacksAndMessages(null)
        stopAsr()
        asrManager?.unregisterListener(this)
        asrManager = null
        super.onDestroy()
    }

    //callback回调
    override fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int) {
        // logTxt collects details from every branch and is logged once at the end.
        var logTxt = "name: $name"
        // The first four branches match by substring, and the engine name must not be null.
        // asr.partial needs an exact match and falls through none of the earlier checks.
        when {
            name!!.contains("asr.ready") -> {
                logMessage("准备识别")
                binding.recording.text = "准备识别"
            }
            name.contains("asr.begin") -> {
                logMessage("开始识别")
                binding.recording.text = "开始识别"
            }
            name.contains("asr.finish") -> {
                logMessage("识别完成")
                binding.recording.text = "识别完成"
                // A finished recognition resets the recording UI through stopUI(true), just as a
                // manual stop does.
                stopUI(true)
            }
            name.contains("asr.exit") -> {
                logMessage("退出识别")
                binding.recording.text = "退出识别，按住说话"
            }
            // Partial events carry a JSON string in params, and the key found in it picks the
            // branch. Params that are null or empty skip logging and handling.
            name == "asr.partial" -> {
                params?.takeIf { it.isNotEmpty() }?.let {
                    when {
                        it.contains("\"nlu_result\"") -> {
                            // For semantic results the payload is the byte range data[offset,
                            // offset + length), decoded with the default charset.
                            if (length > 0 && data!!.isNotEmpty()) {
                                logTxt += ", 语义解析结果：" + String(data, offset, length)
                            }
                        }
                        // partial_result is checked before final_result, so params containing both
                        // keys are handled only as a partial result.
                        it.contains("\"partial_result\"") -> {
                            logTxt += ", 临时识别结果：$params"
                            handlePartialResult(params)
                        }
                        // Each params containing final_result launches one chat through
                        // handleFinalResult.
                        it.contains("\"final_result\"") -> {
                            logTxt += ", 最终识别结果：$params"
                            handleFinalResult(params)
                        }
                        else -> {
                            logTxt += " ;params :$params"
                            data?.let { logTxt += " ;data length=${it.size}" }
                        }
                    }
                }
            }
            else -> {
                params?.takeIf { it.isNotEmpty() }?.let { logTxt += " ;params :$params" }
                data?.let { logTxt += " ;data length=${it.size}" }
            }
        }
        Timber.d("PhotoPreviewActivity+$logTxt")
    }
    /**
     * 处理临时识别结果
     */
    private fun handlePartialResult(params: String?) {
        try {
            // Parses params with fastjson and reads best_result. A parse error, a failed cast or a
            // missing best_result (which fails the !!) is caught and only printed.
            val result = com.alibaba.fastjson.JSONObject.parse(params) as com.alibaba.fastjson.JSONObject
            val questionMsg = result.getString("best_result")
            logMessage("临时识别结果：$questionMsg")
            setResultView(questionMsg!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理最终识别结果
     */
    private fun handleFinalResult(params: String?) {
        try {
            val result = com.alibaba.fastjson.JSONObject.parse(params) as com.alibaba.fastjson.JSONObject
            val questionMsg = result.getString("best_result")
            setResultView(questionMsg!!)
            logMessage("最终识别结果：$questionMsg")
            // The recognized text goes out as both arguments, together with the current photo
            // path.
            ChatActivityV4Kt.start(this,questionMsg,questionMsg,  photoPath1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 记录日志信息
     */
    private fun logMessage(message: String) {
        Timber.d("logMessage++$message")
    }

    private var imageUploadModel: CompletionsImageUploadModel? = null
    private var mainHandler: Handler? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var recordTotalTime = 0L
    /**
     * The request code passed to requestPermissions in checkAudioPermission.
     */
    private val REQUEST_RECORD_AUDIO_PERMISSION = 200
    private var asrManager: EventManager? = null

    /**
     * Shows a loading popup and uploads model.imagePath in lifecycleScope. Dismissing the popup
     * cancels the upload job through the callback.
     */
    private fun uploadImage(model: CompletionsImageUploadModel) {
        var job: Job? = null
        val loadingPopupView = XPopup.Builder(context).setPopupCallback(object:
            SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) {
                super.onDismiss(popupView)
                job?.cancel()
            }
        }).asLoading("识别图片中...").show() as LoadingPopupView
        // On success the returned value is stored in model.url. On failure a toast shows the error
        // message, and the popup is dismissed in both cases.
        job = lifecycleScope.launch {
            Timber.d("PhotoPreviewActivity++${model.imagePath}")
            CompletionsImageHelper.uploadByCoroutine(model.imagePath)
                .onSuccess {
                    if (loadingPopupView.isShow) loadingPopupView.dismiss()
                    model.url = it
                    Timber.d("upload model $model")
                }.onFailure {
                    if (loadingPopupView.isShow) loadingPopupView.dismiss()
                    it.printStackTrace()
                    ToastUtils.show("识别图片：${it.message}")
                }
        }

        // The model is stored right away, before the coroutine finishes, so its url stays unset
        // while the upload is in progress.
        imageUploadModel = model
    }


    private fun setupQuestionButtons() {
        // Each suggested question sends the button's current text, which the chat callback may
        // have replaced, with an empty second argument.
        binding.question1.setOnClickListener {
            ChatActivityV4Kt.start(this,binding.question1.text.toString(),"",  photoPath1)
        }
        binding.question2.setOnClickListener {
            ChatActivityV4Kt.start(this,binding.question2.text.toString(),"",  photoPath1)
        }
        binding.question3.setOnClickListener {
            ChatActivityV4Kt.start(this,binding.question3.text.toString(),"",  photoPath1)

        }
    }

    /**
     * Builds the context message, then passes it with the current model data and the callback to
     * completionsImage. The JSON from builderSendJson is only logged.
     */
    private fun ask(s: String, s1: String) {
        try {
            getContextAskV2(s, true) {
                Timber.d("builderSendJson "+  builderSendJson(s, s1).toJSONString())
                try {
                    chatGPTBot.completionsImage(
                        it,
                        currentChatModelV2Data,
                        getChatGPTBotCallBack(),
                        chatType = chatType()
                    )
                } catch (e: Exception) {
                    // An exception from completionsImage is caught here, and its message is read
                    // and discarded.
                    e.message
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getChatGPTBotCallBack(): ChatGPTBotCallBack = object : ChatGPTBotCallBack {
        override fun timeout() {
        }

        override fun systemMaintenance() {
        }

        override fun noCount(msg: String?) {
        }

        override fun bindPhone() {
        }

        // The condition reduces to !isSucceed || done. Streaming chunks that succeed but are not
        // done are ignored.
        override fun call(isSucceed: Boolean, done: Boolean, text: String?) {
            // Failures and the finished answer both update the suggested questions
            if (!isSucceed || isSucceed && done) {
                Timber.d("getChatGPTBotCallBack++" + text)
                val mainHandler = Handler(Looper.getMainLooper())
                // Posting to the main looper keeps the view updates on the main thread, whichever
                // thread calls back.
                mainHandler.post {
                    // Example: "A # B#C#D" splits into four parts, giving question1 "A", question2
                    // "B", question3 "C". A null text, or one with fewer than three parts, leaves
                    // the layout as it was.
                    var questionArray = text?.split("#") ?: emptyList()
                    if (questionArray.size >= 3) {
                        binding.questionLayout.visibility = View.VISIBLE
                        binding.question1.text = questionArray[0].replace("\\s".toRegex(), "")
                        binding.question2.text = questionArray[1].replace("\\s".toRegex(), "")
                        binding.question3.text = questionArray[2].replace("\\s".toRegex(), "")
                    }
                }
            }
        }
    }

    private fun builderSendJson(
        inputText: String,
        photoUrl: String
    ): com.alibaba.fastjson.JSONObject {
        // Delegates entirely to CompletionsImageHelper.getSendJSONObject.
        return CompletionsImageHelper.getSendJSONObject(inputText,photoUrl)
    }

    private fun chatType(): String {
        // A fixed label passed as chatType to completionsImage.
        return "APP-AI图文对话"
    }

    /**
     * Runs the helper's buildMsg, optionally wraps the result in context, then calls getBlock
     * synchronously with the final string.
     */
    fun getContextAskV2(ask: String, isContextAsk: Boolean, getBlock: (String) -> Unit) {
        var buildMsg: String = ChatGlobalRequiredHelper.buildMsg(ask)
        if (isContextAsk) {
            buildMsg = getContextAskV2Exec(buildMsg)
            Timber.d("getContextAskV2 buildMsg1 " + buildMsg)
        }
        Timber.d("getContextAskV2 buildMsg2 " + buildMsg)
        getBlock.invoke(buildMsg)
    }

    /**
     * Builds a one-message history holding the built ask with fixed default fields, and asks
     * chatGPTBot to turn it into a context request with count 1.
     */
    fun getContextAskV2Exec(ask: String): String {
        val chatMsgIn1s: MutableList<BaseMessageModel> = ArrayList<BaseMessageModel>()
        val chatMsgIn1 = BaseMessageModel(100029)
        chatMsgIn1.msg = ask
        chatMsgIn1.isInitialize = false
        chatMsgIn1.isFinished = false
        chatMsgIn1.isChecked = false
        chatMsgIn1.chatId = 0L
        chatMsgIn1.chatModelOrdinal = 0
        chatMsgIn1.chatModelName = "null"
        chatMsgIn1s.add(chatMsgIn1)
        val chatMsgIn1sFiltered: List<BaseMessageModel> = chatMsgIn1s
        val contextAskFull: String =
            chatGPTBot.createContextAsk(ask, chatMsgIn1sFiltered, 1, currentChatModelV2Data)
        val contextAsk: String
        // A literal "[]" result means no context could be built, so a fresh request is created
        // from the ask alone.
        if (contextAskFull == "[]") {
            contextAsk = chatGPTBot.createNewAsk(ask, 1, currentChatModelV2Data)
        } else {
            contextAsk = contextAskFull
        }
        Timber.d("getContextAskV2Exec contextAsk " + contextAsk)
        return contextAsk
    }

    /**
     * Passed to createContextAsk, createNewAsk and completionsImage. It starts out null.
     */
    private var currentChatModelV2Data: ChatModelV2Data? = null

    private fun setResultView(s: String) {
    }

}
