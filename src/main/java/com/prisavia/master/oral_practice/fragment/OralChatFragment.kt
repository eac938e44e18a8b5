/*
 * Runs a spoken-language practice chat with the AI teacher described by a TeacherData: it loads
 * stored history into the list, sends typed or recognized speech to a chat backend and reads
 * replies aloud. sendMsg and exampleMsg turn the last 20 adapter rows into a role/content JSON
 * array, add a system entry and the new user text, then hand it to the request code. chatIsEnd is
 * the shared busy flag: both senders refuse while it is false and set it false before a request.
 * Text to be spoken goes through voice, which splits it at punctuation, asks TTS for each piece
 * and queues the resulting URLs on AudioPlayer, whose callbacks clear the play state of list rows.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.oral_practice.adapter.msg.ProviderConstant
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prisavia.master.func.R
import com.prisavia.master.func.databinding.FragmentOralChatBinding
import com.prisavia.master.helper.AudioPlayer
import com.prisavia.master.helper.RecordHelper
import com.prisavia.master.helper.TTS
import com.prisavia.master.helper.TranslateHelper
import com.prisavia.master.oral_practice.activity.OralChatActivity
import com.prisavia.master.oral_practice.adapter.msg.OralChatAdapter
import com.prisavia.master.oral_practice.data.TeacherData
import com.prisavia.master.oral_practice.database.AppDatabase
import com.prisavia.master.oral_practice.utils.DpUtils
import com.prisavia.master.oral_practice.utils.ImageColorUtils
import com.prisavia.master.oral_practice.widget.AudioRecordButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * data defaults to OralChatActivity.data at construction; initView reads it once for title,
 * background and history, while later sends and speech read its rules and toneCode each time.
 */
class OralChatFragment(var data: TeacherData = OralChatActivity.data) : Fragment(),
    AudioPlayer.PlaybackCompletionListener {
    companion object {
        private const val TAG = "OralChatFragment"
    }

    internal lateinit var binding: FragmentOralChatBinding

    //0是语音 1是文字输入
    private var inputType = 0

    internal var isExecVoice = false

    lateinit var recordHelper: RecordHelper
    /**
     * True between ACTION_DOWN and ACTION_UP on the list, so scrollToBottom does not pull the list
     * away while the user is dragging it.
     */
    private var recyclerViewIsTouch = false
    /**
     * Holds only the latest recognition result and is reset at each capture start, so a new
     * recording never carries text from the previous one.
     */
    var recordText = ""
    /**
     * Created on first use; onDestroy calls reset on it, which creates it then if speech was never
     * used.
     */
    internal val tts by lazy {
        TTS()
    }

    //需要转语音的文本
    internal val voiceTextList = mutableListOf<String>()

    /**
     * The fragment is passed as the completion listener, so playback events arrive in the
     * onPlayback methods at the end of this class.
     */
    private var audioPlayer = AudioPlayer(this)

    internal var lastChatString = ""
    internal var voiceString = ""
    /**
     * True when idle; while false both senders show a toast and return without building a request.
     */
    internal var chatIsEnd = true
    /**
     * Its data list is both what the screen shows and the history sent as context with each
     * request.
     */
    internal val adapter = OralChatAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must be inflated before initView, which reads binding throughout.
        binding = FragmentOralChatBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        // While the keyboard is up, the root is padded by its height, the top margin above the
        // list drops from 100dp to 0 and the list jumps to the newest message; when it hides,
        // padding and margin return to 0 and 100dp. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            if (ime.bottom > 0) {
                binding.root.setPadding(0, 0, 0, ime.bottom)
                val layoutParams = binding.edgeTransparentView.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(0, DpUtils.dp(0), 0, 0)
                scrollToBottom()
            } else {
                binding.root.setPadding(0, 0, 0, 0)
                val layoutParams = binding.edgeTransparentView.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(0, DpUtils.dp(100), 0, 0)
            }
            insets
        }
        // 按系统栏的大小设置内边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.ll) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            insets
        }

        binding.toolbar.title = data.name
        recordHelper = RecordHelper(requireContext())
        Glide.with(this).load(data.image).into(binding.ivBg)
        binding.ivClose.setOnClickListener {
            requireActivity().finish()
        }
        // On confirm, stored messages are deleted on an IO coroutine while the on-screen list is
        // cleared at once on the main thread, without waiting for the delete.
        binding.ivClear.setOnClickListener {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle("提示") // 对话框标题
                .setMessage("是否清空所有对话？") // 对话框内容
                .setPositiveButton("确定") { dialog, which ->
                    CoroutineScope(Dispatchers.IO).launch {
                        clearOralChatMsgs()
                    }
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                } // 确定按钮
                .setNeutralButton("取消", null) // 取消按钮
                .show() // 显示弹框
        }
        // 提取图片颜色作为背景色
        CoroutineScope(Dispatchers.IO).launch {
            // Color extraction runs on IO, and the result is posted back because views may only be
            // changed on the main thread; any exception falls back to a fixed color.
            try {
                println("OralChatFragment: Starting to get color from URL: ${data.image}")
                val color = ImageColorUtils.getAverageColorFromUrl(data.image, false)
                println("OralChatFragment: Successfully got color: $color")
                binding.vBgColor.post {
                    binding.vBgColor.setBackgroundColor(color)
                }
            } catch (e: Exception) {
                println("OralChatFragment: Error getting color: ${e.message}")
                e.printStackTrace()
                binding.vBgColor.post {
                    binding.vBgColor.setBackgroundColor(Color.parseColor("#e9ecef"))
                }
            }
        }

        initInputView()
        // Flips between 0 (voice) and 1 (text); initInputView then swaps the visible input.
        binding.ivInputType.setOnClickListener {
            inputType = if (inputType == 0) {
                1
            } else {
                0
            }
            initInputView()
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // Returns false so the list still handles the touch and scrolls normally; the listener
        // only records whether a finger is down.
        binding.recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    recyclerViewIsTouch = true
                }

                MotionEvent.ACTION_UP -> {
                    recyclerViewIsTouch = false
                }
            }
            false
        }
        // Clears the play flag on every row that has it, queues this row's text for speech with id
        // 0 and marks only this row as playing.
        adapter.setPlayBtnClickListener { data, position ->
            //停止之前的播放
            for (i in 0 until adapter.data.size) {
                if (adapter.getItem(i).isPlayIng) {
                    adapter.setItemPlayState(i, false)
                }
            }
            voice(data.content, 0)
            adapter.setItemPlayState(position, true)
        }
        // The row shows a loading state; both callbacks get the fragment and the row position so
        // the result can be applied to that row.
        adapter.setTransBtnClickListener { data, position ->
            adapter.setItemLoadState(position, true)
            TranslateHelper.translate(
                data.content,
                TranslationResultCallback(
                    this,
                    position
                ),
                TranslationErrorCallback(
                    this,
                    position
                )
            )
        }
        adapter.setExceptionBtnClickListener { data, position ->
            exampleMsg(data.content)
        }
        // The row shows a loading state while the correction request runs on an IO coroutine.
        adapter.setJiuZhengBtnClickListener { msg, position ->
            adapter.setItemLoadState(position, true)
            CoroutineScope(Dispatchers.IO).launch {
                jiuZhengRequest(msg, position)
            }
        }

        // Mutable holder for the capture start time in milliseconds, shared by the record listener
        // and RecordFinishCallback.
        val timeLong = Ref.LongRef()
        binding.audioRecordBtn.setOnRecordListener(object : AudioRecordButton.OnRecordListener {
            override fun onStartCapture() {
                // 停止当前播放
                audioPlayer.stopPlayback()
                timeLong.element = System.currentTimeMillis()
                recordHelper.start()
                recordText = ""
                System.out.println("OralChatFragment onStartCapture")
            }

            override fun onCancelCapture() {
                recordHelper.cancel()
                System.out.println("OralChatFragment onCancelCapture")
            }

            // Uses the start time from onStartCapture: a release 800 ms after start is under 1000,
            // so the recording is cancelled with a toast instead of finished.
            override fun onFinishCapture() {
                if ((System.currentTimeMillis() - timeLong.element) < 1000) {
                    Toast.makeText(requireActivity(), "说话时间太短", Toast.LENGTH_SHORT).show()
                    recordHelper.cancel()
                } else {
                    recordHelper.finish()
                    System.out.println("OralChatFragment onFinishCapture")
                }
            }
        })

        // Each recognition result replaces recordText, so only the newest text is kept.
        recordHelper.onSpeech = {
            recordText = it
            System.out.println("OralChatFragment recordHelper.onSpeech $it")
        }
        recordHelper.onFinish = RecordFinishCallback(timeLong, this)

        binding.btnSend.setOnClickListener {
            if (TextUtils.isEmpty(binding.etSend.text.toString())) {
                Toast.makeText(requireActivity(), "不能发送空文本", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Read before sendMsg because sendMsg sets chatIsEnd to false; when idle the box is
            // cleared, and when busy sendMsg only shows a toast and the typed text stays for a
            // retry.
            val canSend = chatIsEnd
            sendMsg(binding.etSend.text.toString())
            if (canSend) binding.etSend.setText("")
        }

        initData()
    }

    private fun initData() {
        // Loads stored messages for this teacher's id on IO, then switches to Main because the
        // adapter may only be changed there.
        CoroutineScope(Dispatchers.IO).launch {
            val db = AppDatabase.open()
            val oralChatMsgDataList = db.oralChatMsgData().getOralChatMsgDataById(data.id.toLong())
            //加载聊天记录
            withContext(Dispatchers.Main) {
                initDataAddMessages(oralChatMsgDataList)
            }
        }
    }

    /**
     * isShow is passed through unchanged to sendMsgLaunch, which runs on an IO coroutine.
     */
    internal fun sendMsg(msgText: String, isShow: Boolean = true) {
        if (!chatIsEnd) {
            Toast.makeText(requireActivity(), "等待回复完毕", Toast.LENGTH_SHORT).show()
            return
        }
        // Busy from the send on, not only from the first streamed line.
        chatIsEnd = false
        // 停止当前播放
        audioPlayer.stopPlayback()
        val jsonArray = JSONArray()
        // Only the last 20 rows go out: with 25 rows, rows 6 to 25 are sent. AI rows become
        // "assistant" and every other type becomes "user"; the system rules and the new message
        // follow after them.
        for (item in adapter.data.takeLast(20)) {
            jsonArray.put(
                JSONObject()
                    .put("role", if (item.type == ProviderConstant.TYPE_AI_MSG) "assistant" else "user")
                    .put("content", item.content)
            )
        }
        jsonArray.put(
            JSONObject()
                .put("role", "system")
                .put("content", data.rules)
        )
        jsonArray.put(
            JSONObject()
                .put("role", "user")
                .put("content", msgText)
        )
        System.out.println("OralChatFragment jsonArray $jsonArray")
        CoroutineScope(Dispatchers.IO).launch {
            sendMsgLaunch(isShow, msgText, jsonArray)
        }
    }

    //示范回答
    private fun exampleMsg(msgText: String) {
        if (!chatIsEnd) {
            Toast.makeText(requireActivity(), "等待回复完毕", Toast.LENGTH_SHORT).show()
            return
        }
        // Same context building as sendMsg, but with a fixed system instruction in place of the
        // teacher's rules.
        chatIsEnd = false
        // 停止当前播放
        audioPlayer.stopPlayback()
        val jsonArray = JSONArray()
        for (item in adapter.data.takeLast(20)) {
            jsonArray.put(
                JSONObject()
                    .put("role", if (item.type == ProviderConstant.TYPE_AI_MSG) "assistant" else "user")
                    .put("content", item.content)
            )
        }
        jsonArray.put(
            JSONObject()
                .put("role", "system")
                .put(
                    "content",
                    "你现在从用户角度出发,回答这个问题,问题是什么语言你就用什么语言回答,不要太长简短一点尽量20字以内解决,不能让人感觉你是一个机器人,而且你不能说\"以用户角度出发\"这些关键字符"
                )
        )
        jsonArray.put(
            JSONObject()
                .put("role", "user")
                .put("content", msgText)
        )
        System.out.println("OralChatFragment jsonArray $jsonArray")
        // Called on the current thread, unlike sendMsg, which launches its request on IO.
        exampleMsgStart(jsonArray)
    }

    /**
     * Posting waits for the pending layout so a just-added row has a view holder; if the last row
     * is still not laid out, nothing scrolls. The list scrolls by that row's bottom offset, and
     * RecyclerView stops at the end of the content.
     */
    internal fun scrollToBottom() {
        if (recyclerViewIsTouch) return
        binding.recyclerView.post {
            val viewHolder =
                binding.recyclerView.findViewHolderForAdapterPosition(adapter.itemCount - 1)
            if (viewHolder != null) {
                viewHolder.itemView?.let { binding.recyclerView.smoothScrollBy(0, it.bottom) }
            }
        }
    }

    /**
     * Text with several punctuation-separated parts is re-fed piece by piece with id 6. "Hi, how
     * are you?" becomes voice("Hi") and voice("how are you") without their marks, while "Hello."
     * splits into one piece and is spoken whole, period included. Text made only of marks splits
     * into nothing and is also sent as is.
     */
    internal fun voice(chatString: String, id: Int) {
        if (requireActivity().isDestroyed) {
            return
        }
        if (chatString.trim().isEmpty()) {
            return
        }
        if (chatString == "\n" || chatString == "\\n") {
            return
        }

        var texts = splitTextByChineseAndEnglishPunctuation(chatString)
        if (texts.size > 1) {
            // 对每个子文本递归调用voice方法进行语音播放
            texts.forEach { text ->
                voice(text, 6) // 递归调用voice方法
            }
            return // 直接返回，避免再执行下面的代码
        }

        voiceTextList.add(chatString)
        tts.voice(
            this,
            chatString,
            id,
            toneCode = data.toneCode,
            speed = 1.0,
            result = { vr ->
                vr.success {
                    // The TTS result can arrive after the fragment is detached; the URL is queued
                    // only while it is still added.
                    if (isAdded) {
                        audioPlayer.addAudioUrl(it.url, chatString)
                    }

                }.error {
                }
            })
    }

    /**
     * True only when the whole string is exactly one of these marks, the same set the split
     * pattern uses; an empty string is false.
     */
    internal fun isSubsection(it: String): Boolean {
        if (it.isEmpty()) return false
        return when (it) {
            "。", "！", "，", "：", "？", ",", ".", "!", "?" -> true
            else -> false
        }
    }

    // 按中英文标点分割文本
    fun splitTextByChineseAndEnglishPunctuation(text: String): List<String> {
        // Newlines become spaces before splitting, and pieces are trimmed with empties dropped, so
        // "好。。" yields just ["好"].
        val pattern = "[，。！？：,\\.\\!\\?]" // 注意中文标点需要用全角
        return text
            .replace("\n", " ") // 替换换行符为空格
            .split(Regex(pattern))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }

    /**
     * Mode 0 shows the record button with a keyboard icon for switching, and mode 1 shows the text
     * row with a mic icon; any other value leaves the views as they are.
     */
    private fun initInputView() {
        when (inputType) {
            //语音
            0 -> {
                binding.ivInputType.setImageResource(R.drawable.oc_ic_rounded_keyboard_alt_24)
                binding.llEditInput.visibility = View.GONE
                binding.audioRecordBtn.visibility = View.VISIBLE
            }
            //文字
            1 -> {
                binding.ivInputType.setImageResource(R.drawable.oc_round_keyboard_voice_24)
                binding.llEditInput.visibility = View.VISIBLE
                binding.audioRecordBtn.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The catch also covers recordHelper never having been set because the view was never
            // created; if cancel throws, release and reset are skipped.
            recordHelper.cancel()
            audioPlayer.release()
            tts.reset()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPlaybackStart(text: String) {

    }

    override fun onPlaybackEnd(text: String) {
    }

    /**
     * Clears the playing flag on all rows, since the player does not report which row was playing.
     */
    override fun onPlaybackComplete() {
        for (i in 0 until adapter.data.size) {
            if (adapter.getItem(i).isPlayIng) {
                adapter.setItemPlayState(i, false)
            }
        }
    }

    override fun onPlaybackError(error: String) {
        for (i in 0 until adapter.data.size) {
            if (adapter.getItem(i).isPlayIng) {
                adapter.setItemPlayState(i, false)
            }
        }
    }

    /**
     * Only the stored reference changes: title, background and loaded history stay as they are,
     * while later requests and speech use the new rules and toneCode.
     */
    fun setTeacherData(data: TeacherData) {
        this.data = data
    }
}
