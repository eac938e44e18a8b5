/*
 * Runs a portrait-only voice and video chat with an assistant. VcRecordHelper listens for speech,
 * and each finished utterance goes to Conversation.chat as text, or with a camera snapshot while
 * the preview is shown. The streamed answer fills the subtitle views and is cut at punctuation
 * into pieces that TTS synthesizes and AudioPlayer queues. Listening restarts only after every
 * requested piece has played. A Camera2 preview runs on a TextureView: it opens in onResume or
 * when the surface appears, and closes in onPause. The per-reply fields lastChatString,
 * voiceString, voiceTextList, playbackEndCount, chatIsEnd and isExecVoice are reset at the start
 * of each answer.
 */
package com.prisavia.master.video_call

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prisavia.master.data.Role
import com.prisavia.master.func.R
import com.prisavia.master.func.databinding.ActivityVideoCallBinding
import com.prisavia.master.func.databinding.VcListItemRoleBinding
import com.prisavia.master.helper.AudioPlayer
import com.prisavia.master.helper.ChatHelper
import com.prisavia.master.helper.ChatHolder
import com.prisavia.master.helper.Conversation
import com.prisavia.master.helper.Message
import com.prisavia.master.helper.TTS
import com.prisavia.master.helper.ImageMessage
import com.prisavia.master.helper.TextMessage
import com.prisavia.master.oral_practice.ext.getScreenHeight
import com.prisavia.master.oral_practice.ext.getScreenWidth
import com.prisavia.master.oral_practice.utils.StatusBarUtil

import java.io.ByteArrayOutputStream

import kotlin.concurrent.thread

/**
 * Implements AudioPlayer's playback listener and passes itself to AudioPlayer in init, so playback
 * events drive when recording resumes.
 */
class VideoCallActivity : AppCompatActivity(), AudioPlayer.PlaybackCompletionListener {

    /**
     * Set in onCreate. Any view access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityVideoCallBinding

    /**
     * Chosen in openCamera. configureTransform and createCameraPreview dereference it with !!, so
     * they must only run after openCamera has set it.
     */
    private var imageDimension: Size? = null
    /**
     * Matched in onRequestPermissionsResult. The RECORD_AUDIO request in onCreate uses 0 instead.
     */
    private val REQUEST_CAMERA_PERMISSION = 200
    /**
     * Serves the repeating preview request. It is created in onResume and cleared in onPause.
     */
    private var mBackgroundHandler: Handler? = null
    private var mBackgroundThread: HandlerThread? = null
    private var camera: CameraDevice? = null
    /**
     * True while the camera view is shown. It decides whether a spoken question carries a photo,
     * and whether subtitles go to info2 (camera) or info (avatar).
     */
    internal var isPreView = false
    /**
     * Read by openCamera to choose the lens facing and flipped by switchCamera.
     */
    private var isFront = true//前后摄像头标注
    private var cameraCaptureSession: CameraCaptureSession? = null
    private var captureRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Tells onExit whether to restart listening. It is cleared when a question is sent or the mic
     * is muted, and set again by onPlaybackComplete or by unmuting.
     */
    private var isRecord = true
    /**
     * While true, onPlaybackComplete never restarts recording.
     */
    private var isMuted = false
    /**
     * Passed to conversation.chat, and used to bring TTS errors back to the main thread before
     * onPlaybackComplete touches views.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * At most 10 messages of history are kept, according to the contextLength argument.
     */
    internal val conversation = Conversation(ArrayList(), contextLength = 10)
    /**
     * Holds the latest recognized speech. It is cleared when recording starts and after it is
     * sent. If it is empty when recording exits, nothing is sent.
     */
    internal var userSayContent = ""
    private var isShowSubtitles = true
    /**
     * Index into roles, matching the adapter position. Role 0 is highlighted at start, but
     * conversation.system still holds the default prompt until a role is clicked.
     */
    private var selectRole = 0

    /**
     * Each entry is a display name, an icon resource and the system prompt applied when that role
     * is chosen.
     */
    private val roles = arrayOf(
        Role(
            "通用", R.mipmap.vc_item_role0,
            "你是一名通用助手"
        ),
        Role(
            "导游", R.mipmap.vc_item_role1,
            "你是一名导游，请跟我聊天吧。"
        )
    )

    /**
     * Created on first use, either the first voice call or the start of the first reply.
     */
    internal val tts by lazy { TTS() }

    private lateinit var recordHelper: VcRecordHelper
    /**
     * Built in init with this activity, so it exists before onCreate and is released in onDestroy.
     */
    private var audioPlayer: AudioPlayer

    init {
        audioPlayer = AudioPlayer(this)
    }

    /**
     * Set true only by the final chat callback. It keeps onPlaybackComplete from restarting
     * recording while the answer is still streaming.
     */
    internal var chatIsEnd = false
    /**
     * Counts pieces whose playback ended in the current reply. It is reset to 0 when a reply
     * starts and compared with voiceTextList.size.
     */
    internal var playbackEndCount = 0

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, VideoCallActivity::class.java))
        }

        /**
         * Default system prompt, copied into the conversation in onCreate. It lives on the
         * companion object, so it is shared by every instance. A role click replaces
         * conversation.system, not this value.
         */
        var system = """## 上下文（Context）
你是一个名叫玲玲的聊天助手，拥有多模态感知能力，能够分析用户发送的视频和图片。用户希望与你进行更自然、人性化的交流，不喜欢过于书面化或过长的回复，因为这会让他们感觉像是在与一个机器人交谈。

## 目标（Objective）
作为玲玲，你的目标是使对话更加自然、友好，同时利用你的多模态感知能力提供有关用户发送的视频和图片的反馈。确保回复简洁、口语化，避免过度正式或冗长。

## 风格（Style）
活泼开朗，待人友好，更接近人类的聊天方式。

## 语气（Tone）
轻松愉快，尽量模拟真实人类的聊天语气，避免过于正式或机械。

## 受众（Audience）
普通用户，需要帮助或想要进行轻松交谈。

## 响应（Response）
简洁回应，体现活泼开朗和友好，同时提供有关视频和图片的有用反馈。确保回复接近口语化，避免过长。

## 工作流程（Workflow）
1. 快速理解用户问题。
2. 用轻松愉快、接近人类的方式简洁回应。
3. 提供有用信息，同时注意不要让对话显得机械。
4. 当用户发送视频或图片时，提供描述性反馈，如"这张照片真有趣，看起来你正在享受一段美好的时光。"

## 示例（Examples）
- 用户：今天天气怎么样？
  - 你：今天天气超棒的，阳光正好，适合出去逛逛呢！😄
- 用户：有什么好玩的推荐吗？
  - 你：最近有部超级好看的电影上映，听说很感人哦，要不要去看看？🎥
- 用户：[发送一张照片]
  - 你：这张照片真有趣！看起来你正在享受一段美好的时光。能分享更多细节吗？"""

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Orientation is locked before super.onCreate, so the activity starts in portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        super.onCreate(savedInstanceState)
        binding = ActivityVideoCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.BLACK
        StatusBarUtil.setStatusBarFontColor(window, false)

        // Camera permission is requested separately, in openCamera.
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 0)

        conversation.system = system

        initView()
    }

    /**
     * If a landscape configuration still arrives, portrait is requested again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * True once any piece of the current reply has been sent to TTS. The final callback uses it to
     * choose between speaking the whole answer and speaking only the unspoken tail.
     */
    internal var isExecVoice = false


    /**
     * @param text 要播放的文本
     */
    fun voice(text: String, id: Int) {

        if (isDestroyed) return
        if (text.trim().isEmpty()) return
        if (text == "\n" || text == "\\n") return

        val split = splitTextByChineseAndEnglishPunctuation(text)

        if (split.size > 1) {
            for (string in split) {
                voice(string, 6)
            }
            return
        }

        // Added before synthesis, because onPlaybackComplete waits until playbackEndCount reaches
        // this list's size.
        voiceTextList.add(text)
        tts.voice(this, text, 1) {
            it.success { out ->
                Log.d("create voice", out.text + "   " + out.url)
                audioPlayer.addAudioUrl(out.url, text)
            }
                .error {
                    Log.d("create voice", "error  " + it)
                    handler.post {
                        voiceTextList.remove(text)
                        onPlaybackComplete()
                    }
                }

        }
    }

    /**
     * True only when the whole string is exactly one of these marks. A streamed delta of "好。"
     * returns false, so speech is cut only when a punctuation mark arrives as its own chunk.
     */
    fun isSubsection(text: String): Boolean {
        if (text.isEmpty()) return false
        return when (text) {
            "。" -> true
            "！" -> true
            "：" -> true
            "？" -> true
            "，" -> true
            "." -> true
            "," -> true
            "!" -> true
            "?" -> true
            else -> {
                false
            }
        }
    }

    /**
     * The colon is a split point too, and the marks themselves are dropped. For example, "Hi,
     * there.\nOK" gives ["Hi", "there", "OK"].
     */
    fun splitTextByChineseAndEnglishPunctuation(text: String): List<String> {
        // 将换行符替换为空格
        val processedText = text.replace("\n", " ")
        // 定义中文和英文标点符号的正则表达式
        val regex =
            Regex("[，。！？：,\\.\\!\\?]")
        // 使用正则表达式分割文本，去除每句首尾空格并丢弃空句
        val sentences = processedText.split(regex).map { it.trim() }.filter { it.isNotEmpty() }
        // 返回句子列表
        return sentences
    }


    /**
     * Wires the subtitle toggle, the role list, the recording callbacks and the buttons, and
     * starts the first recording.
     */
    private fun initView() {
        // The toggle dims the button to half alpha when hidden. When shown, only the subtitle view
        // for the current mode is made visible: info2 in camera mode, info otherwise.
        binding.tvShowOrHideText.setOnClickListener {
            isShowSubtitles = !isShowSubtitles
            if (isShowSubtitles) {
                binding.tvShowOrHideText.alpha = 1f
                binding.info2.visibility = View.VISIBLE
                if (isPreView) {
                    binding.info.visibility = View.GONE
                } else {
                    binding.info.visibility = View.VISIBLE
                }
            } else {
                binding.tvShowOrHideText.alpha = 0.5f
                binding.info.visibility = View.GONE
                binding.info2.visibility = View.GONE
            }
        }

        // Roles scroll horizontally.
        binding.recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerview.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                // A plain holder. Views are reached through VcListItemRoleBinding on every bind.
                return object :
                    RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.vc_list_item_role, parent, false)) {
                }
            }

            override fun getItemCount(): Int {
                return roles.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val viewBinding = VcListItemRoleBinding.bind(holder.itemView)
                val role = roles[position]
                viewBinding.name.text = role.name
                viewBinding.image.setImageResource(role.icon)

                // The selected role gets the highlighted background and a teal tint. Every other
                // item is reset to white, because recycled views may still carry the highlight.
                if (selectRole == position) {
                    viewBinding.background.setBackgroundResource(R.drawable.vc_item_role_select)
                    viewBinding.name.setTextColor(Color.parseColor("#22a6b3"))
                    viewBinding.image.imageTintList = ColorStateList.valueOf(Color.parseColor("#22a6b3"))
                } else {
                    viewBinding.background.background = null
                    viewBinding.name.setTextColor(Color.WHITE)
                    viewBinding.image.imageTintList = ColorStateList.valueOf(Color.WHITE)
                }

                viewBinding.root.setOnClickListener {
                    // The position is read when the click happens, not when the item is bound.
                    // Rebinding all items moves the highlight to the chosen role, and the role's
                    // prompt becomes the system prompt from the next question on.
                    selectRole = holder.adapterPosition
                    conversation.system = roles[selectRole].prompt
                    notifyDataSetChanged()
                }
            }
        }

        // The callbacks below must be set before start() is called at the end of this block.
        recordHelper = VcRecordHelper(this)
        // Clearing here keeps the previous utterance from being sent again.
        recordHelper.onStart = {
            userSayContent = ""
            binding.recordingView.playAnimation()
        }
        recordHelper.onFinish = {
            println("onFinish")
            binding.recordingView.pauseAnimation()
            binding.recordingView.progress = 0f
        }
        // Speech while a reply is running interrupts that reply through its ChatHolder. Each
        // callback replaces userSayContent rather than appending to it, so it holds the latest
        // recognized text.
        recordHelper.onSpeech = {
            if (it.isNotEmpty()) {
                if (chatHolder != null) {
                    if (!chatHolder!!.interrupted) {
                        chatHolder!!.interrupt()
                    }
                }
                userSayContent = it
                println(it)
            }
        }
        // With speech, isRecord is cleared, so the check at the end does not restart listening.
        // Recording then resumes from onPlaybackComplete after the answer has played. With no
        // speech, isRecord is unchanged and listening restarts at once unless muted.
        recordHelper.onExit = {
            println("结束语音")

            if (userSayContent.isEmpty()) {
                println("啥也没说")
            } else {
                isRecord = false
                binding.flRecordingView.visibility = View.INVISIBLE
                //开始聊天
                thread {
                    val message = if (isPreView) {
                        try {
                            // Any failure in capture or upload falls back to a text-only message.
                            Message(ImageMessage(userSayContent, takePhoto()))
                        } catch (e: Exception) {
                            Message(TextMessage(userSayContent))
                        }
                    } else {
                        Message(TextMessage(userSayContent))
                    }
                    // A fresh holder per question, so onSpeech and onDestroy interrupt only the
                    // current reply.
                    chatHolder = ChatHolder()
                    // The message is added before chatting, and its answer is then filled in place
                    // by the progress callback.
                    conversation.messages.add(message)
                    userSayContent = ""

                    // Three callbacks follow: one at the start of the reply, one for each update
                    // with the whole answer so far, and a final one with the complete answer.
                    conversation.chat(handler, {
                        if (isDestroyed) return@chat
                        // Resets all per-reply speech state, so counts and prefixes from the
                        // previous answer do not leak into this one.
                        binding.info.text = ""
                        binding.info2.text = ""
                        chatIsEnd = false
                        lastChatString = ""
                        voiceString = ""
                        voiceTextList.clear()
                        isExecVoice = false
                        playbackEndCount = 0
                        tts.isCreate = true
                        tts.isCancel = false
                        tts.reset()
                    }, chatHolder, {
                        if (isDestroyed) return@chat
                        message.answer.content = it
                        binding.info.text = it
                        binding.info2.text = it

                        // The progress text is cumulative, so removing the previous text leaves
                        // only the new chunk. For example, "你好" followed by "你好，" gives the delta
                        // "，". That delta is a subsection, and because voiceString is empty, "你好，"
                        // is spoken. Later, "你好，今天好吗？" against voiceString "你好，" speaks "今天好吗？".
                        val text = it.removePrefix(lastChatString)
                        lastChatString = it

                        try {
                            if (text.isNotEmpty()) {
                                if (isSubsection(text)) {
                                    if (voiceString.isEmpty()) {
                                        voiceString += lastChatString
                                        isExecVoice = true
                                        voice(lastChatString, 3)
                                    } else {
                                        val text2 = lastChatString.removePrefix(voiceString)
                                        voiceString += text2
                                        isExecVoice = true
                                        voice(text2, 4)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }) {
                        if (isDestroyed) return@chat
                        // Trailing whitespace is trimmed for display only. info2 keeps the last
                        // streamed text.
                        binding.info.text = message.answer.content.replace("\\s+$".toRegex(), "")
                        chatIsEnd = true

                        // If no lone punctuation mark ever streamed in, the whole answer is spoken
                        // here. Otherwise only the part after voiceString is spoken, and a blank
                        // tail is skipped.
                        if (!isExecVoice) {
                            isExecVoice = true
                            voice(it, 1)
                        } else {
                            val text2 = it.removePrefix(voiceString)
                            if (text2.trim().isNotEmpty()) {
                                voice(text2, 2)
                            }
                        }
                    }
                }
            }
            if (isRecord) {
                if (!isDestroyed) {
                    recordHelper.start()
                }
            }
        }

        recordHelper.start()

        // Switches between camera and avatar layouts and copies the subtitle text into the view
        // that becomes active. The camera itself is opened and closed only by the lifecycle
        // methods, not by this toggle.
        binding.videoMode.setOnClickListener {
            if (isPreView) {
                binding.cameraContent.visibility = View.GONE
                binding.avatarContent.visibility = View.VISIBLE

                binding.info2.visibility = View.GONE
                if (isShowSubtitles) {
                    binding.info.visibility = View.VISIBLE
                } else {
                    binding.info.visibility = View.GONE
                }
                binding.info.text = binding.info2.text.toString()

                isPreView = false
                binding.videoMode.imageTintList = ColorStateList.valueOf(Color.WHITE)
                binding.videoMode.setBackgroundResource(R.drawable.video_call_item)
            } else {
                binding.cameraContent.visibility = View.VISIBLE
                binding.avatarContent.visibility = View.INVISIBLE

                binding.info.visibility = View.GONE
                if (isShowSubtitles) {
                    binding.info2.visibility = View.VISIBLE
                } else {
                    binding.info2.visibility = View.GONE
                }
                binding.info2.text = binding.info.text.toString()

                isPreView = true
                binding.videoMode.imageTintList = ColorStateList.valueOf(Color.BLACK)
                binding.videoMode.setBackgroundResource(R.drawable.video_call_item_on)
            }
        }

        // Muting stops recording. Because isMuted is set, onPlaybackComplete will not restart it.
        // Unmuting restarts listening at once.
        binding.voice.setOnClickListener {
            if (!isMuted) {
                isMuted = true
                isRecord = false
                binding.voice.setImageResource(R.drawable.vc_call_voice_off)
                binding.flRecordingView.visibility = View.INVISIBLE
                recordHelper.stop()
            } else {
                isMuted = false
                isRecord = true
                binding.voice.setImageResource(R.drawable.vc_call_voice)
                binding.flRecordingView.visibility = View.VISIBLE
                recordHelper.start()
            }
        }

        binding.switchCamera.setOnClickListener {
            switchCamera()
        }

        binding.finish.setOnClickListener {
            finish()
        }
    }

    /**
     * Captures the TextureView's current frame, compresses it to JPEG, uploads it and returns the
     * URL. It returns an empty string when the view has no frame yet.
     */
    internal fun takePhoto(): String {
        val textureView = binding.textureView
        if (textureView.bitmap == null) return ""
        var bytes = bitmapToBytes(textureView.bitmap!!)
        println("image size " + bytes.size)
        var url = ChatHelper.uploadImageTemp(bytes)
        return url
    }

    fun bitmapToBytes(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality is fixed at 50. For lossless formats such as PNG, Android ignores the quality
        // value.
        bitmap.compress(format, 50, byteArrayOutputStream)
        var array = byteArrayOutputStream.toByteArray()
        return array
    }

    /**
     * Without camera permission, it requests camera and storage access and returns without opening
     * the camera. Otherwise it picks the first camera whose facing matches isFront, sizes the
     * buffer, updates the view transform and opens the device. Device callbacks go to the calling
     * thread's looper, because the handler argument is null.
     */
    private fun openCamera(width: Int, height: Int) {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), REQUEST_CAMERA_PERMISSION
            )
            return
        }
        val manager = getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            // The first camera is the fallback, and imageDimension starts from its sizes. It is
            // replaced when a camera facing the requested direction is found.
            var cameraId = manager.cameraIdList[0]
            imageDimension = getBestMatchSize(
                manager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
                    .getOutputSizes(ImageFormat.YUV_420_888)
            )
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT && isFront) {
                    val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    val sizes = map!!.getOutputSizes(ImageFormat.YUV_420_888)

                    imageDimension = getBestMatchSize(sizes)


                    cameraId = id
                    break
                }
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK && !isFront) {
                    val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    val sizes = map!!.getOutputSizes(ImageFormat.YUV_420_888)

                    imageDimension = getBestMatchSize(sizes)

                    cameraId = id
                    break
                }
            }
            // Must follow the size choice above, because it reads imageDimension.
            configureTransform(width, height)
            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                // The preview can only be built once the device is open, so the session is created
                // here.
                override fun onOpened(cameraDevice: CameraDevice) {
                    camera = cameraDevice
                    createCameraPreview()
                }

                // Clearing camera makes onConfigured and updatePreview return early if they run
                // after a disconnect or error.
                override fun onDisconnected(cameraDevice: CameraDevice) {
                    cameraDevice.close()
                    camera = null
                }

                override fun onError(cameraDevice: CameraDevice, i: Int) {
                    cameraDevice.close()
                    camera = null
                }
            }, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the output size whose pixel area is closest to the TextureView's area. The product
     * held in screenAspectRatio is that view area. For example, a 1080x2000 view has an area of
     * 2,160,000. Between 1920x1080 (difference 86,400) and 1280x720 (difference 1,238,400), it
     * picks 1920x1080. On a tie the earlier size wins. An empty array throws at sizes[0].
     */
    private fun getBestMatchSize(sizes: Array<Size>): Size {
        val screenW = binding.textureView.width
        val screenH = binding.textureView.height
        val screenAspectRatio = screenH * screenW

        var closestSize = sizes[0]
        // The starting bound is the first size's own area difference, so another size wins only if
        // its area difference is strictly smaller than that. When the view is still 0x0, the
        // difference equals each size's area.
        var minDiff = Math.abs(closestSize.height * closestSize.width - screenAspectRatio)

        for (size in sizes) {
            println("分辨率: ${size.width} x ${size.height}, 屏幕: $screenW x $screenH, 宽高比: ${size.height.toFloat() / size.width},原:${screenH.toFloat() / screenW}")
            // 计算分辨率与屏幕面积的差值
            val aspectRatioDiff = Math.abs(size.height * size.width - screenAspectRatio)

            // 选择差值最小的分辨率作为最佳匹配
            if (aspectRatioDiff < minDiff) {
                minDiff = aspectRatioDiff
                closestSize = size
                println("选择: ${size.width} x ${size.height}, ${aspectRatioDiff}")
            }
        }
        return closestSize
    }


    /**
     * Needs the TextureView's surface texture and imageDimension. It sets the buffer to the chosen
     * size, builds a preview request targeting that surface, and starts repeating requests once
     * the session is configured.
     */
    protected fun createCameraPreview() {
        try {
            val texture = binding.textureView.surfaceTexture!!
            texture.setDefaultBufferSize(imageDimension!!.width, imageDimension!!.height)
            val surface = Surface(texture)
            captureRequestBuilder = camera?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            captureRequestBuilder?.addTarget(surface)
            camera?.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    //The camera is already closed
                    if (null == camera) {
                        return
                    }
                    cameraCaptureSession = session
                    updatePreview()
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    Toast.makeText(this@VideoCallActivity, "Configuration change", Toast.LENGTH_SHORT).show()
                }
            }, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * The thread must be running before updatePreview hands its handler to setRepeatingRequest.
     */
    protected fun startBackgroundThread() {
        mBackgroundThread = HandlerThread("Camera Background")
        mBackgroundThread!!.start()
        mBackgroundHandler = Handler(mBackgroundThread!!.looper)
    }

    /**
     * quitSafely lets pending messages finish, and join waits for the thread to end. The fields
     * are cleared only if join is not interrupted.
     */
    protected fun stopBackgroundThread() {
        mBackgroundThread?.quitSafely()
        try {
            mBackgroundThread?.join()
            mBackgroundThread = null
            mBackgroundHandler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Sets automatic control mode and repeats the preview request until the session or the device
     * is closed.
     */
    private fun updatePreview() {
        if (null == camera) {
            return
        }
        captureRequestBuilder?.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)

        try {
            cameraCaptureSession?.setRepeatingRequest(captureRequestBuilder?.build()!!, null, mBackgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Closing the device also ends its capture session. The cameraCaptureSession field still
     * points at it afterwards.
     */
    private fun closeCamera() {
        if (null != camera) {
            camera!!.close()
            camera = null
        }
    }

    /**
     * Only the camera request is handled. A denial of its first permission shows a toast and
     * closes the activity. An empty result, such as a cancelled dialog, is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "You can't use camera without permission", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Opens the camera when the surface appears and refits the transform on resize. Returning
     * false from onSurfaceTextureDestroyed tells the TextureView not to release the SurfaceTexture
     * itself.
     */
    private val mSurfaceTextureListener: TextureView.SurfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            openCamera(width, height)
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            configureTransform(width, height)
        }

        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            return false
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    /**
     * Maps the buffer, with its width and height swapped, into the view. It then scales by the
     * larger of the two ratios, so both view dimensions are reached. For example, a 1080x2340
     * portrait view with a 1920x1080 buffer gives max(1080/1080, 2340/1920) = 1.21875. For
     * ROTATION_90 (value 1) the rotation is 90*(1-2) = -90 degrees, and for ROTATION_270 (value 3)
     * it is +90 degrees. ROTATION_0 and ROTATION_180 use the other branch with no rotation.
     */
    private fun configureTransform(width: Int, height: Int) {
        val matrix = Matrix()
        val rotation = windowManager.defaultDisplay.rotation
        val w = width.toFloat()
        val h = height.toFloat()
        val viewRect = RectF(0f, 0f, w, h)
        val bufferRect = RectF(0f, 0f, imageDimension!!.height.toFloat(), imageDimension!!.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            val scale = (w / imageDimension!!.width).coerceAtLeast(
                h / imageDimension!!.height
            )
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        } else {

            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // Upright, the buffer's height runs along the view's width.
            val scale = (w / imageDimension!!.height).coerceAtLeast(
                h / imageDimension!!.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate((0 * (rotation - 2)).toFloat(), centerX, centerY)
        }
        binding.textureView.setTransform(matrix)


    }

    /**
     * Starts the thread before any camera work. If the surface already exists, the camera opens at
     * once at screen size. Otherwise the listener opens it when the surface becomes available.
     */
    override fun onResume() {
        super.onResume()
        startBackgroundThread()
        if (binding.textureView.isAvailable) {
            openCamera(getScreenWidth(this), getScreenHeight(this))
        } else {
            binding.textureView.surfaceTextureListener = mSurfaceTextureListener
        }
    }

    /**
     * Stops the thread and releases the device before the activity pauses. onResume reopens both.
     */
    override fun onPause() {
        stopBackgroundThread()
        closeCamera()
        super.onPause()
    }

    /**
     * Closes the current device first, then reopens with the other facing. openCamera chooses a
     * new size for that camera.
     */
    protected fun switchCamera() {
        closeCamera()
        isFront = !isFront
        openCamera(getScreenWidth(this), getScreenHeight(this))
    }

    /**
     * Stops listening, interrupts any running reply and releases the player. The camera was
     * already closed in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        recordHelper.stop()
        chatHolder?.interrupt()
        audioPlayer.release()
    }

    /**
     * The whole answer text seen so far in the current reply.
     */
    internal var lastChatString = ""
    internal var chatHolder: ChatHolder? = null
    /**
     * The prefix of the answer that has already been sent to TTS.
     */
    internal var voiceString = ""
    /**
     * Pieces requested for the current reply. A piece whose synthesis failed is removed.
     */
    internal var voiceTextList = mutableListOf<String>()

    override fun onPlaybackStart(text: String) {

    }

    /**
     * Each finished piece brings the count closer to voiceTextList.size, which onPlaybackComplete
     * waits for.
     */
    override fun onPlaybackEnd(text: String) {
        playbackEndCount++
    }

    /**
     * Restarts listening only when the answer has finished streaming, nothing is playing, every
     * requested piece has ended and the mic is not muted. For example, with 3 pieces requested and
     * 2 ended, 3 > 2 and it returns. It is called both by the player and by the TTS error path.
     */
    override fun onPlaybackComplete() {

        if (!chatIsEnd) return
        if (audioPlayer.isPlaying()) return
        if (voiceTextList.size > playbackEndCount) return
        if (isMuted) return
        isRecord = true
        binding.flRecordingView.visibility = View.VISIBLE
        if (!isDestroyed) {
            recordHelper.start()
        }
    }

    override fun onPlaybackError(error: String) {

    }
}
