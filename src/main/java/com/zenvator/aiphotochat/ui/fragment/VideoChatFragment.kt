/*
 * Drives a hold-to-talk voice chat screen. The user's speech is transcribed by the Baidu speech
 * EventManager, and each final transcript is handed to sendMsg. initView binds the views and loads
 * the speech native libraries. When loading completes, initializeAsr creates the main-thread
 * handler and the recognizer and registers this fragment as its listener. RecordAudioView
 * callbacks start and stop a one-second tick timer together with recognition. onEvent routes
 * recognizer events to label updates and to the partial and final result handlers. The timer,
 * handler, recognizer and recordTotalTime are shared by these paths, and onDestroy tears all of
 * them down.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.content.res.Configuration
import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.baidu.AutoCheck
import com.zenvator.aiphotochat.baidu.auth.Auth
import com.zenvator.aiphotochat.databinding.FragmentVideoChatBinding
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.helper.DynamicLoadSoHelper
import com.zenvator.aiphotochat.helper.MessageBuilderHelper
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel
import com.zenvator.aiphotochat.utils.TimeUtils
import com.zenvator.aiphotochat.widget.RecordAudioView
import com.yfoo.androidBaseCofig.util.ThemeUtils
import org.json.JSONObject
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask

/**
 * Implements EventListener so the recognizer created in initializeAsr delivers every recognition
 * event to onEvent.
 */
class VideoChatFragment : BaseChatFragment(),
    EventListener {

    /**
     * Bound from the already inflated root in initView, so it must not be read before initView has
     * run.
     */
    private lateinit var customBinding: FragmentVideoChatBinding


    override fun getLayoutId(): Int {
        return R.layout.fragment_completions_image
    }

    override fun initView() {
        super.initView()
        customBinding = FragmentVideoChatBinding.bind(requireView())
        // Dark status-bar text and dark navigation icons are used only when the night bits of
        // uiMode, isolated by the mask, are not UI_MODE_NIGHT_YES.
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

        // Hides the play button, then cancels voice playback and hides the stop control;
        // onPlaybackStart makes the button visible again.
        customBinding.play.setOnClickListener {
            customBinding.play.visibility=View.GONE

            cancelVoice()

            hideVoiceStop()
        }

        // The keyboard and voice buttons swap the two input cards so that only one card is visible
        // at a time.
        customBinding.keyboard.setOnClickListener {
            customBinding.inputCardView.visibility= View.VISIBLE
            customBinding.voiceCardView.visibility= View.GONE

        }

        customBinding.voice.setOnClickListener {
            customBinding.inputCardView.visibility= View.GONE
            customBinding.voiceCardView.visibility= View.VISIBLE
        }
        // initializeAsr runs only in the callback of this load. Until the load completes,
        // asrManager and mainHandler stay null, and every ?. call on them does nothing.
        loadDynamicLibraries()
        initializeRecordingListener()



    }



    override fun initData() {
        super.initData()
    }

    override fun initMsg() {
    }

    override fun chatType(): String {
        return "APP-AI对话"
    }

    override fun onDestroy() {

        // Stops ticks and drops pending handler posts before the views go away, then cancels
        // recognition and unregisters the listener before releasing the manager.
        timer?.cancel()
        timer = null
        timerTask = null
        mainHandler?.removeCallbacksAndMessages(null)
        asrManager?.send("asr.cancel", null, null, 0, 0)
        asrManager?.unregisterListener(this)
        asrManager = null
        super.onDestroy()
        // When the top activity's simple class name is MainActivity, the method returns without
        // calling askingStop; in every other case askingStop(true) runs.
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity != null) {
            if (topActivity.javaClass.simpleName == "MainActivity") {
                return
            } // 当前为栈顶activity
        }
        askingStop(true)
    }




    override fun onPlaybackStart(text: String?) {
        // 开始播放时显示播放按钮
        Timber.d("onPlaybackStart text $text")
        // Reveals the play button, whose click cancels playback.
        customBinding.play.visibility = View.VISIBLE

    }
    override fun ask(ask: String, append: Boolean) {
        // With append false the question is echoed as a sent message, the list scrolls and the
        // asking state starts; with append true only the request is made.
        if(!append){
            adapter.addData(MessageBuilderHelper.builderSendByText(ask))
            scrollToBottom()
            askingStart()
        }

        try {
            // The lambda receives the context built by getContextAskV2 and passes it, with a
            // callback tagged DEEP_SEEK_R1_QWEN_70B, to the completion call. Any exception thrown
            // here is only printed.
            getContextAskV2(ask, true) {
                chatGPTBot.completionsDeepSeekR1Qwen70b(
                    it,
                    currentChatModelV2Data,
                    getChatGPTBotCallBack(
                        it,
                        ChatModelEnum.DEEP_SEEK_R1_QWEN_70B
                    ), chatType = chatType()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // 录音时长控制
    private val MAX_RECORD_TIME = 10 * 60 * 1000L  // 10分钟
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * This is both the tick period and the step added per tick, so recordTotalTime counts ticks
     * rather than measured wall-clock time.
     */
    private val MIN_TIME_UPDATE_INTERVAL = 1000L  // 最小限制为1秒
    /**
     * These four fields are filled by newInstance.
     */
    private var msg1: String? = null
    private var prompt1: String? = null
    private var model1: CompletionsImageUploadModel? = null
    private var imagePath: String? = null
    // 初始化录音按钮监听器
    private fun initializeRecordingListener() {
        customBinding.recording.setRecordAudioListener(object : RecordAudioView.IRecordAudioListener {
            override fun onRecordPrepare(): Boolean {
                // Returning false refuses the recording when permission is missing. The permission
                // request fires, so the user has to press again after granting it.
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

            override fun onFingerPress() {
                // 手指按下时触发的回调
            }

            override fun onSlideTop() {
                // 手指向上滑动时触发的回调
            }


        })
    }


    // 检查录音权限
    private fun checkAudioPermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            // Uses request code 200 from REQUEST_RECORD_AUDIO_PERMISSION.
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO_PERMISSION)
            false
        }
    }

    // 开始录音UI处理
    private fun startRecordingUI() {
        Timber.d("开始录音")
        // 录音开始时的UI变化
        startUI()

        // 初始化录音开始时间、重置录音时长等
        recordTotalTime = 0L
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // Timer tasks run on a background thread. Posting moves both the increment and the
                // view update onto the main looper, so recordTotalTime is only changed there.
                mainHandler?.post {
                    recordTotalTime += MIN_TIME_UPDATE_INTERVAL  // 每次累加时间
                    updateTimerUI()
                }
            }
        }
        timerTask = task
        timer?.schedule(task, 0, MIN_TIME_UPDATE_INTERVAL)  // 设置定时器
        customBinding.horvoiceview.startRecord()
        startAsr()
    }

    // 停止录音UI处理
    private fun stopRecordingUI() {
        Timber.d("停止录音")
        // 录音停止时的UI变化
        stopUI(true)
        // Sends asr.stop so the recognizer finishes the current utterance; the finished text
        // arrives later through onEvent.
        stopAsr()
        timer?.cancel()
        timer = null
        timerTask = null
    }


    private fun startUI(){
        setResultView("")
        customBinding.horvoiceview.visibility = View.VISIBLE
    }

    private fun stopUI(isCancel:Boolean){
        if(isCancel){
            // Only when isCancel is true is the record view told to stop itself. The timer is
            // cancelled here but its field is left set.
            customBinding.recording.invokeStop()
        }
        timer?.cancel()
        customBinding.recording.text ="按住 说话提问"
        customBinding.horvoiceview.visibility = View.GONE
        customBinding.horvoiceview.stopRecord()
        customBinding.horvoiceview.setText("")


    }


    // 更新录音时常UI显示
    private fun updateTimerUI() {
        // MAX_RECORD_TIME is 600000 ms, reached after 600 ticks. The method then asks the record
        // view to stop and returns without updating the label.
        if (recordTotalTime >= MAX_RECORD_TIME) {
            // 录音超过10分钟，停止录音
            customBinding.recording.invokeStop()
            return
        }
        val timerText = String.format(" 用时 %s ", TimeUtils.formatRecordTime(recordTotalTime))
        customBinding.horvoiceview.setText(timerText)
    }

    private var asrManager: EventManager? = null
    private var mainHandler: Handler? = null

     private var recordTotalTime = 0L
    private val REQUEST_RECORD_AUDIO_PERMISSION = 200








    private fun startAsr() {
        // The same map object is modified in place, so the three added keys are included both in
        // the AutoCheck pass and in the JSON sent below.
        val params: MutableMap<String,Any> = Auth.getParam()
        val auth = params
        auth["accept-audio-volume"] = false
        auth["enable.long.speech"] = true
        // Value 3000 means three seconds of silence ends a sentence.
        auth["vad.endpoint-timeout"] = 3000 // 3秒静音断句
        // 初始化自动校验逻辑并检查参数
        AutoCheck(requireActivity().applicationContext, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Results are delivered on the main looper. Message code 100 carries the AutoCheck
                // instance, which is locked while its error text is read and logged.
                if (msg.what == 100) { // 自动校验结果的消息代码
                    val autoCheck = msg.obj as AutoCheck // 获取检查结果
                    synchronized(autoCheck) {
                        val message = autoCheck.obtainErrorMessage() // 获取要显示的结果
                        logMessage(message) // 记录错误消息
                    }
                }
            }
        }, false).checkAsr(params) // 进行参数校验以准备语音识别功能

        // 将参数转换为JSON，并发送给语音识别服务
        val json = JSONObject(params).toString() // 获取JSON格式的参数
        Timber.d("Auth param %s", json) // 调试时记录参数信息


        // If the libraries have not finished loading, asrManager is null and no recognition
        // starts.
        asrManager?.send("asr.start", json, null, 0, 0)

    }

    private fun stopAsr() {
        asrManager?.send("asr.stop", null, null, 0, 0)
    }

    override fun onEvent(
        name: String?,
        params: String?,
        data: ByteArray?,
        offset: Int,
        length: Int
    ) {
        var logTxt = "name: $name"

        // name!! throws on a null name. The first four branches match by substring, in the order
        // ready, begin, finish, exit, while asr.partial must match exactly.
        if (name!!.contains("asr.ready")) {
            logMessage("准备识别")
            customBinding.recording.text ="准备识别"
        } else if (name.contains("asr.begin")) {
            logMessage("开始识别")
            customBinding.recording.text ="开始识别"
        } else if (name.contains("asr.finish")) {
            logMessage("识别完成")
            customBinding.recording.text ="识别完成"
            // A finished recognition resets the recording UI through the same path as a stop.
            stopUI(true)
        } else if (name.contains("asr.exit")) {
            logMessage("退出识别")
            customBinding.recording.text ="退出识别，按住说话"
        } else if (name == "asr.partial") { // 识别相关的结果都在这里
            if (params != null && params.isNotEmpty()) {
                when {
                    // The result kind is chosen by searching params for the quoted key names. The
                    // nlu check comes first, then partial, then final.
                    params.contains("\"nlu_result\"") -> {
                        if (length > 0 && data!!.isNotEmpty()) {
                            // The semantic result is carried in the data bytes and decoded from
                            // offset over length bytes with the platform default charset.
                            logTxt += ", 语义解析结果：" + String(data, offset, length)
                        }
                    }
                    params.contains("\"partial_result\"") -> {
                        logTxt += ", 临时识别结果：" + params
                        handlePartialResult(params)
                    }
                    params.contains("\"final_result\"") -> {
                        logTxt += ", 最终识别结果：" + params
                        handleFinalResult(params)
                    }
                    else -> {
                        logTxt += " ;params :" + params
                        if (data != null) {
                            logTxt += " ;data length=" + data.size
                        }
                    }
                }
            }
        } else {
            if (params != null && params.isNotEmpty()) {
                logTxt += " ;params :" + params
            }
            if (data != null) {
                logTxt += " ;data length=" + data.size
            }
        }

        // Every event is logged once, with whatever detail the branches above appended.
        Timber.d("PhotoPreviewActivity+$logTxt") // 记录识别过程信息
    }


    private fun handlePartialResult(result: String) {
        try {
            // Parses the params JSON and reads best_result. A parse failure, a wrong root type or
            // a missing best_result (through !!) is caught and printed.
            val obj = JSON.parse(result)
            val jsonObject = obj as com.alibaba.fastjson.JSONObject
            val bestResult = jsonObject.getString("best_result")
            logMessage("临时识别结果：$bestResult")
            setResultView(bestResult!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun handleFinalResult(result: String) {
        try {
            val obj = JSON.parse(result)
            val jsonObject = obj as com.alibaba.fastjson.JSONObject
            val bestResult = jsonObject.getString("best_result")
            setResultView(bestResult!!)
            logMessage("最终识别结果：$bestResult")
            // Only final results are sent onward as a chat message; partial results are only
            // shown.
            sendMsg(bestResult)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun logMessage(message: String) {
        Timber.d("logMessage++$message") // 记录信息
    }

    /**
     * The body is empty, so every call currently has no visible effect.
     */
    private fun setResultView(message: String) {
        // 如果存在结果显示View，可以将结果信息显示到该View
    }


    private fun loadDynamicLibraries() {
        val activity = requireActivity()
        DynamicLoadSoHelper.loadBaiduSpeechSo(activity, true) {
            initializeAsr()
        }
    }

    private fun initializeAsr() {
        // This main-looper handler receives the timer ticks and exists only after the libraries
        // have loaded.
        mainHandler = Handler(Looper.getMainLooper())
        val activity = requireActivity()
        asrManager = EventManagerFactory.create(activity, "asr")
        // Registering here makes this fragment the single receiver of recognizer events until
        // onDestroy unregisters it.
        asrManager?.registerListener(this)
        logMessage("识别引擎初始化完毕")
    }

    companion object {

        @JvmStatic
        fun newInstance(
            msg: String? = null,
            prompt: String? = null,
            imagePath:String? = null,
            model: CompletionsImageUploadModel? = null,
        ) = VideoChatFragment().apply {
            // Values are assigned inside apply, so they are present on the instance before it is
            // returned.
            msg1 = msg
            prompt1 = prompt
            model1 = model
            this.imagePath = imagePath
        }
    }
}
