/*
 * Base screen for a chat: it keeps sent and received messages in a RecyclerView, tracks whether a
 * question is being answered, and turns ChatGPTBot callbacks into list changes. A send runs
 * sendExec, then sendMsg, then ask, then askingStart, which appends the user message and a waiting
 * item and starts a timer that rewrites that item's text. The shared state is isAsking, the
 * adapter's list and chatGPTBot.isStop. clear and askingStop reset them, and the callback
 * re-checks isStop before each change. getContextAskV2 builds the request text and can swap it for
 * JSON built from the paired history that getContextAskV2Exec selects. A separate voice path
 * splits a reply into short pieces, fetches audio for each piece and queues it on AudioPlayer.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.SizeUtils
import com.hjq.toast.ToastUtils
import com.lzf.easyfloat.EasyFloat
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.app.AppActivity
import com.zenvator.aiphotochat.app.AppFragmentV2
import com.zenvator.aiphotochat.config.ChatGPTBot
import com.zenvator.aiphotochat.config.ChatGPTBotCallBack
import com.zenvator.aiphotochat.config.LocalConfig
import com.zenvator.aiphotochat.config.ServerConfig
import com.zenvator.aiphotochat.databinding.FragmentBaseChatBinding
import com.zenvator.aiphotochat.event.ShowSelectPosterEvent
import com.zenvator.aiphotochat.helper.ChatGlobalRequiredHelper
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.helper.IllegalHelper
import com.zenvator.aiphotochat.helper.MessageBuilderHelper
import com.zenvator.aiphotochat.helper.MessageHelper
import com.zenvator.aiphotochat.helper.VoiceHttpHelper
import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.ChatModelV2Data
import com.zenvator.aiphotochat.ui.adapter.MessageAdapter
import com.zenvator.aiphotochat.utils.AudioPlayer
import com.zenvator.aiphotochat.utils.KeyboardUtils
import com.zenvator.aiphotochat.utils.RxTimer
import com.zenvator.aiphotochat.widget.WrapContentLinearLayoutManager
import com.yfoo.androidBaseCofig.util.UiKit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply chatType and initMsg and may override the open send and ask steps; the base
 * class also acts as the adapter's event listener and as the audio player's playback listener.
 */
abstract class BaseChatFragment : AppFragmentV2<AppActivity<FragmentBaseChatBinding>>(),
    MessageAdapter.OnEventListener, AudioPlayer.PlaybackCompletionListener {
    protected lateinit var binding: FragmentBaseChatBinding
    /**
     * The adapter gets this fragment as its OnEventListener, so row clicks arrive at the
     * on...Click overrides below.
     */
    protected val adapter: MessageAdapter by lazy { MessageAdapter(this) }
    protected val layoutManager: WrapContentLinearLayoutManager by lazy { WrapContentLinearLayoutManager(context) }
    protected val chatGPTBot by lazy { ChatGPTBot() }
    /**
     * Passed to createContextAsk and createNewAsk when a request is built; clear(clearChatModel =
     * true) sets it back to null.
     */
    protected var currentChatModelV2Data: ChatModelV2Data? = null
    /**
     * Set only by askingStart and cleared only by askingStop(true); while it is true, sendMsg
     * refuses new input.
     */
    var isAsking = false
    /**
     * Started in askingStart; cancelled by askingStop(true), by onDestroy, or by itself once the
     * last item is no longer of type 10001.
     */
    val askingTimer by lazy { RxTimer() }
    var currentChatModelEnum = ChatModelEnum.COMPLETIONS_IMAGE
    /**
     * Built from the runtime class name, so each subclass gets its own floating-view tag.
     */
    private val floatVoiceStopTag = javaClass.simpleName + "_VoiceStopTag"
    /**
     * The player reports back through onPlaybackStart, onPlaybackComplete and onPlaybackError.
     */
    private var audioPlayer = AudioPlayer(this)
    private val voiceHttpHelper by lazy { VoiceHttpHelper() }
    @Volatile
    var currentChatId = System.currentTimeMillis()
    var isClearList = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; EventBus throws if the same object is registered
        // twice.
        EventBus.getDefault().register(this)
    }

    /**
     * Called on the main thread for each posted ShowSelectPosterEvent; the base body does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowSelectPosterEvent(event: ShowSelectPosterEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer and the voice here stops timer ticks and audio callbacks from
        // reaching a destroyed fragment.
        askingTimer.cancel()
        cancelVoice()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_chat
    }

    override fun initView() {
        // binding is lateinit, so this must run before any other method touches it.
        binding = FragmentBaseChatBinding.bind(requireView())
        showHideStopChatLayout(false)
        // RecyclerView.Adapter.setHasStableIds throws once observers are registered, so it has to
        // run before the adapter is attached below.
        adapter.setHasStableIds(true)
        adapter.setShowActionByAgain(true)
        adapter.setShowTriggerModel(true)
        adapter.setOnLongClickCheck(true)
        adapter.setOnClickAction(true)
        binding.rv.run {
            layoutManager = this@BaseChatFragment.layoutManager
            setItemViewCacheSize(9999) // 缓存足够数量的ViewHolder，避免频繁创建新的ViewHolder
            adapter = this@BaseChatFragment.adapter

            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            itemAnimator?.changeDuration = 0
        }

        // "停止会话" ("stop conversation") maps to clear(false, false, false, true): the list is kept
        // and only the streaming reply is marked finished.
        binding.stopChatLayout.setOnClickListener {
            clearAction("停止会话")
        }
        initMsg()
        setOnClickAction()
        // Each keyboard height change becomes bottom padding on the root view.
        KeyboardUtils.registerKeyboardHeightListener(activity) { height ->
            Timber.d("KeyboardUtils onKeyboardHeightChanged height %s", height)
            onKeyboardHeightListener(height)
        }
    }


    private fun onKeyboardHeightListener(height: Int) {
        Timber.d("KeyboardHeight height $height")
        val bottomHeight = SizeUtils.dp2px(680f)
        Timber.d("KeyboardHeight bottomHeight $bottomHeight")
        // The padding equals the keyboard height, and zero or negative heights reset it. For
        // example, height 800 gives 800 px of bottom padding, which keeps the input row above the
        // keyboard.
        binding.root.setPadding(0, 0, 0, if (height <= 0) 0 else height)
    }

    abstract fun chatType(): String


    private fun setOnClickAction() {
        binding.send.setOnClickListener { sendExec() }
    }

    /**
     * Hides the keyboard first and then sends the raw input text; subclasses can override this
     * step.
     */
    protected open fun sendExec() {
        hideKeyboard(view)
        sendMsg(binding.inputEdit.text.toString())
    }

    /**
     * Each stop step runs only when its part is busy: the player is reset, stopped and released
     * only while playing. The helper is marked create = false and cancel = true before reset,
     * which is the reverse of resetVoice.
     */
    fun cancelVoice() {
        if (audioPlayer.isPlaying) {
            audioPlayer.reset()
            audioPlayer.stopPlayback()
            audioPlayer.release()
        }
        if (voiceHttpHelper.isTaskRunning) {
            voiceHttpHelper.apply {
                create = false
                cancel = true
                reset()
            }
        }
    }

    //停止或清除会话
    fun clearAction(actionText: String) {
        // The labels mean "clear dialog model", "clear conversation", "clear conversation without
        // adding a prompt" and "stop conversation". Any other text does nothing.
        when (actionText) {
            "清除对话模型" -> clear(true, true, false, false)
            "清除会话" -> clear(true, false, true, false)
            "清除会话不添加提示" -> clear(true, false, false, false)
            "停止会话" -> clear(false, false, false, true)
        }
    }

    /**
     * Always starts a new chat id and fully stops the current question, then runs only the
     * optional steps whose flags are set. For example, "清除会话" empties the list and calls initMsg
     * to refill it.
     */
    fun clear(
        clearData: Boolean,
        clearChatModel: Boolean,
        adapterInit: Boolean,
        stop: Boolean
    ) {
        currentChatId = System.currentTimeMillis()
        // Runs before the list is touched, so the bot is stopped and a trailing waiting item is
        // removed even when the list is kept.
        askingStop(true)
        if (clearData) {
            adapter.setList(null)
        }
        if (clearChatModel) {
            currentChatModelV2Data = null
        }
        if (adapterInit) {
            initMsg()
        }
        if (stop) {
            // Returning here on an empty list keeps last() from throwing NoSuchElementException.
            if (adapter.data.isEmpty()) {
                return
            }
            val msg = adapter.data.last()
            // Only a last item of type 10004 is marked finished. A last item of any other type is
            // left unchanged.
            if (msg.itemType == 10004) {
                msg.finished = true
                adapter.notifyDataSetChanged()
            }
        }
    }

    protected open fun sendMsg(msg: String) {
        Timber.d("sendMsg $msg")
        // The check uses isEmpty, not isBlank, so whitespace-only input is still sent. Empty input
        // shows "input cannot be empty", and a busy state shows "please wait until the current
        // question is answered".
        if (msg.isEmpty()) {
            ToastUtils.show("输入不能为空")
            return
        }
        if (isAsking) {
            ToastUtils.show("请等待当前问题回答完毕")
            return
        }
        // The input box is cleared before ask runs, so a subclass's ask sees an empty field.
        binding.inputEdit.setText("")
        ask(msg)
    }

    /**
     * With append = false, adds the sent bubble, scrolls and starts the waiting state. With append
     * = true the base version changes nothing.
     */
    protected open fun ask(ask: String, append: Boolean = false) {
        if (!append) {
            adapter.addData(MessageBuilderHelper.builderSendByText(ask))
            scrollToBottom()
            askingStart()
        }
    }

    /**
     * The order matters: the flag and stop button come first, then the waiting item is added as
     * the last row, which the timer below inspects.
     */
    protected fun askingStart() {
        isAsking = true
        showHideStopChatLayout(true)
        adapter.addData(MessageBuilderHelper.builderReceivedAsking())
        scrollToBottom()
        // Each tick passes a Long count. At 5, 8 and 11, if the last item is still of type 10001,
        // its text becomes roughly "a bit hard, trying", "one moment, typing" or "don't worry,
        // result coming", and only that row is refreshed. Once the last item has any other type,
        // the timer cancels itself.
        askingTimer.interval(100, 1000) {
            val msg = adapter.data.last()
            if (msg.itemType == 10001) {
                var isNeedRefresh = false
                var desc = ""
                when (it) {
                    5L -> {
                        desc = "有点难度，正在努力回答..."
                        isNeedRefresh = true
                    }
                    8L -> {
                        desc = "稍等片刻，码字中..."
                        isNeedRefresh = true
                    }
                    11L -> {
                        desc = "别急，结果马上出来..."
                        isNeedRefresh = true
                    }
                }
                if (isNeedRefresh) {
                    msg.msg = desc
                    adapter.notifyItemChanged(adapter.data.size - 1)
                }
            } else {
                askingTimer.cancel()
            }
        }
    }


    /**
     * isTrulyStop = true ends the whole question: flag, stop button, timer and bot. Every call,
     * with either value, also removes a trailing item of type 10001. The callback uses false on
     * streamed chunks, which drops the waiting item but keeps isAsking true.
     */
    fun askingStop(isTrulyStop: Boolean = false) {
        if (isTrulyStop) {
            isAsking = false
            showHideStopChatLayout(false)
            askingTimer.cancel()
            chatGPTBot.stopTalk()
        }
        if (adapter.data.isEmpty()) {
            return
        }
        val msg = adapter.data.last()
        if (msg.itemType == 10001) {
            Timber.d("移除成功 ASKING")
            adapter.remove(msg)
        }
    }

    fun getIsAsking(): Boolean {
        return isAsking
    }

    /**
     * Returns early while the list is scrolling or being touched, so a user reading older messages
     * is not pulled down.
     */
    protected fun scrollToBottom() {
        if (binding.rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            Timber.d("scrollToBottom 列表被滚动中，退出")
            return
        }
        if (binding.rv.isTouched) {
            Timber.d("scrollToBottom 列表被触摸中，退出")
            return
        }
        // For a last row measured at 316 px, the call becomes scrollToPositionWithOffset(last,
        // -316). post defers it until pending layout, such as a row just added, has been handled.
        val height = getItemHeight()
        post { layoutManager.scrollToPositionWithOffset(adapter.data.size - 1, -height) }
    }

    /**
     * Adds the last row's view height to its top and bottom margins, for example 300 + 8 + 8 =
     * 316. It returns 0 when that row has no attached view, such as right after addData.
     */
    private fun getItemHeight(): Int {
        val itemView: View? =
            (binding.rv.layoutManager as LinearLayoutManager?)?.findViewByPosition(adapter.data.size - 1)
        var height = 0
        itemView?.let {
            val params = it.layoutParams as RecyclerView.LayoutParams
            height = itemView.height + params.topMargin + params.bottomMargin
        }
        return height
    }

    /**
     * Called from initView and from clear when adapterInit is true, to fill the list with the
     * subclass's opening messages.
     */
    abstract fun initMsg()

    override fun initData() {}

    private fun showHideStopChatLayout(isShow: Boolean) {
        binding.stopChatLayout.visibility = (if (isShow) View.VISIBLE else View.GONE)
    }

    /**
     * 混合问答V2
     */
    protected open fun getContextAskV2(ask: String, isContextAsk: Boolean, getBlock: (String) -> Unit) {
        // Without context, getBlock receives ChatGlobalRequiredHelper.buildMsg(ask). With context,
        // that text is replaced by the JSON from getContextAskV2Exec. The block lambda only logs
        // and returns its input, and getBlock runs before this method returns.
        var buildMsg2 = ChatGlobalRequiredHelper.buildMsg(ask)
        val block = { contextAsk: String ->
            val buildMsg1 = contextAsk
            Timber.d("getContextAskV2 buildMsg1 $buildMsg1")
            buildMsg1
        }
        if (isContextAsk) {
            buildMsg2 = block(getContextAskV2Exec(buildMsg2))
        }
        Timber.d("getContextAskV2 buildMsg2 $buildMsg2")
        getBlock.invoke(buildMsg2)
    }

    /**
     * Makes a new list that holds the same model objects, so later changes to a model are visible
     * through both lists.
     */
    fun cloneAdapterData(): MutableList<BaseMessageModel> {
        val data = mutableListOf<BaseMessageModel>()
        adapter.data.forEach {
            data.add(it)
        }
        return data
    }

    /**
     * First keeps only items that MessageHelper treats as sent or received context messages. It
     * then keeps a sent item only together with a received item right after it, or alone when it
     * is last. Example: [S1, R1, S2, S3, R3, S4] becomes [S1, R1, S3, R3, S4]. A received item is
     * never kept without the sent item before it.
     */
    protected open fun getContextAskV2Exec(ask: String): String {
        //检查对话是否成对
        //校验数据
        val adapterData1 = mutableListOf<BaseMessageModel>()
        cloneAdapterData().forEach {
            if (MessageHelper.isSendContextMessage(it.itemType) || MessageHelper.isReceivedContextMessage(it.itemType)) {
                adapterData1.add(it)
            }
        }
        val adapterData2 = mutableListOf<BaseMessageModel>()
        adapterData1.forEachIndexed { index, baseMessageModel ->
            Timber.d("getContextAskV2Exec forEachIndexed $index")
            val msg = baseMessageModel
            if (MessageHelper.isSendContextMessage(msg.itemType)) {
                //发消息，后一个一定要接收
                if (index == 0) {
                    if (adapterData1.size == 1) {
                        adapterData2.add(adapterData1[index])
                        Timber.d("getContextAskV2Exec add itemType ${adapterData1[index].itemType} msg ${adapterData1[index].msg}")
                    } else {
                        if (adapterData1.size - 1 >= index + 1) {
                            val msg1 = adapterData1[index + 1]
                            if (MessageHelper.isReceivedContextMessage(msg1.itemType)) {
                                adapterData2.add(adapterData1[index])
                                adapterData2.add(adapterData1[index + 1])
                                Timber.d("getContextAskV2Exec add itemType ${adapterData1[index].itemType} msg ${adapterData1[index].msg}")
                                Timber.d("getContextAskV2Exec add itemType ${adapterData1[index + 1].itemType} msg ${adapterData1[index + 1].msg}")
                            }
                        }
                    }
                } else {
                    if (index == adapterData1.size - 1) {
                        //发消息，添加
                        adapterData2.add(adapterData1[index])
                        Timber.d("getContextAskV2Exec add itemType ${adapterData1[index].itemType} msg ${adapterData1[index].msg}")
                    } else if (adapterData1.size - 1 >= index + 1
                        && MessageHelper.isReceivedContextMessage(adapterData1[index + 1].itemType)
                    ) {
                        adapterData2.add(adapterData1[index])
                        adapterData2.add(adapterData1[index + 1])
                        Timber.d("getContextAskV2Exec add itemType ${adapterData1[index].itemType} msg ${adapterData1[index].msg}")
                        Timber.d("getContextAskV2Exec add itemType ${adapterData1[index + 1].itemType} msg ${adapterData1[index + 1].msg}")
                    } else {
                        Timber.d("getContextAskV2Exec 过滤 itemType ${adapterData1[index].itemType} msg ${adapterData1[index].msg}")
                    }
                }
            }
        }
        // If the builder returns the JSON text "[]", meaning no usable history, the request falls
        // back to createNewAsk with the same ask and model data.
        var contextAskJson =
            chatGPTBot.createContextAsk(ask, adapterData2, 1, currentChatModelV2Data)
        if (contextAskJson == "[]") {
            contextAskJson = chatGPTBot.createNewAsk(ask, 1, currentChatModelV2Data)
        }
        Timber.d("getContextAskV2Exec contextAsk $contextAskJson")
        return contextAskJson
    }

    /**
     * Each callback method posts to the UI thread and returns if the fragment is no longer added.
     * All of them act on whatever item is last in the list at that moment.
     */
    fun getChatGPTBotCallBack(ask: String, chatmodelEnum: ChatModelEnum): ChatGPTBotCallBack {
        return object : ChatGPTBotCallBack {
            override fun call(isSucceed: Boolean, done: Boolean, text: String?) {
                Timber.d("getChatGPTBotCallBack call isSucceed->%s done->%s text->%s ", isSucceed, done, text)
                // isStop is checked before posting and again inside the post, because a stop can
                // happen after the check but before the post runs.
                if (chatGPTBot.isStop) {
                    Timber.d("getChatGPTBotCallBack 已停止，停止执行")
                    return
                }
                UiKit.post {
                    if (!isAdded) return@post
                    if (adapter.data.size == 0) return@post
                    var msg = adapter.data[adapter.data.size - 1]
                    if (chatGPTBot.isStop) {
                        Timber.d("getChatGPTBotCallBack 已停止，停止执行")
                        return@post
                    }
                    // Results by case: success with done=false gives false; success with done=true
                    // gives true; any failure gives true.
                    msg.finished = !isSucceed || ((isSucceed && done))
                    // This reduces to isSucceed && !done. Streamed chunks take this branch, while
                    // a final success or any failure takes the else branch.
                    if (isSucceed && (!isSucceed || !done)) {
                        // On the first chunk the last item is the waiting item of type 10001.
                        // askingStop(false) removes it, and since msg still holds that item, which
                        // is not type 10004, the code falls through to add a new reply. On later
                        // chunks msg is already the reply of type 10004 and only its text changes.
                        askingStop(false)
                        if (msg.itemType == 10004) {
                            if (chatGPTBot.isStop) {
                                Timber.d("getChatGPTBotCallBack 已停止，停止执行")
                                return@post
                            }
                            // An empty chunk leaves the shown text unchanged.
                            if (text == null || text.isNotEmpty()) {
                                msg.msg = text
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            if (chatGPTBot.isStop) {
                                Timber.d("getChatGPTBotCallBack 已停止，停止执行")
                                return@post
                            }
                            // The reply row stores the model enum's ordinal and the label "智慧4.0".
                            // msg is read again afterwards so the moderation below acts on the new
                            // row.
                            adapter.addData(
                                MessageBuilderHelper.builderReceivedDynamicMessageByQuickness(
                                    text,
                                    chatmodelEnum.ordinal,
                                    "智慧4.0"
                                )
                            )
                            msg = adapter.data.last()
                        }
                        scrollToBottom()
                        if (isSucceed) {
                            Timber.d("IllegalHelper.isIllegalByText 需要文本审核智慧4.0")
                            // The pair's first value flags the text, and its second value is
                            // appended as the keyword list when IS_SHOW_ILLEGAL_KEYWORD is set.
                            val illegalByTextPair = IllegalHelper.isIllegalByText(text)
                            if (illegalByTextPair.first) {
                                notify(false)
                                // A true stop sets the bot's stop state, so later chunks are
                                // dropped by the isStop checks.
                                askingStop(true)
                                if (isSucceed) {
                                    // Outside debug builds, the reply is removed and replaced by a
                                    // notice that the content was withheld as a violation. The
                                    // return skips the shared refresh calls because
                                    // notifyDataSetChanged has already run. In debug builds the
                                    // reply stays and the notice "violating content is not removed
                                    // in debug mode" is appended.
                                    if (!LocalConfig.DEBUG) {
                                        adapter.remove(msg)
                                        if (LocalConfig.IS_SHOW_ILLEGAL_KEYWORD) {
                                            adapter.addData(
                                                MessageBuilderHelper.builderReceivedByText(
                                                    "该内容涉嫌政治、色情、法律等违规，不予显示。如继续提问相关问题超过次数，本平台将收集相关信息及账号信息移交相关部门，请知悉！违规关键词[${illegalByTextPair.second}]"
                                                )
                                            )
                                        } else {
                                            adapter.addData(
                                                MessageBuilderHelper.builderReceivedByText(
                                                    "该内容涉嫌政治、色情、法律等违规，不予显示。如继续提问相关问题超过次数，本平台将收集相关信息及账号信息移交相关部门，请知悉！"
                                                )
                                            )
                                        }
                                        adapter.notifyDataSetChanged()
                                        return@post
                                    } else {
                                        adapter.addData(
                                            MessageBuilderHelper.builderReceivedByText(
                                                "调试模式下，不移除违规信息"
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // A final success or any failure ends the question completely.
                        notify(true)
                        askingStop(true)
                        Timber.d("getChatGPTBotCallBack1++ ${msg.itemType}getChatGPTBotCallBack2++ 10004")
                        Timber.d("getChatGPTBotCallBack3++ $isSucceed" + "getChatGPTBotCallBack4++ $done")
                        Timber.d("getChatGPTBotCallBack5++ $text")
                        // An error bubble is added only for a finished failure when no streamed
                        // reply of type 10004 exists. It shows text, or "access failed, please
                        // retry" when text is empty. A failure with done=false adds nothing.
                        if (!isSucceed && done && msg.itemType != 10004) {
                            val content = if (TextUtils.isEmpty(text)) "访问失败，请重试" else text!!
                            adapter.addData(MessageBuilderHelper.builderReceivedByText(content))
                            scrollToBottom()
                        }
                    }
                    adapter.notifyItemChanged(adapter.data.size - 1)
                    adapter.notifyDataSetChanged()
                }
            }

            /**
             * Acts only while ServerConfig.IS_FREE is true: it stops the question, switches to the
             * charge model and shows the server's message. When IS_FREE is false the call changes
             * nothing.
             */
            override fun noCount(msg: String) {
                Timber.d("getChatGPTBotCallBack noCount msg->%s", msg)
                UiKit.post {
                    if (!isAdded) return@post
                    if (ServerConfig.IS_FREE) {
                        askingStop(true)
                        ServerConfig.IS_FREE = false
                        LocalConfig.setChargeModel(true)
                        adapter.addData(MessageBuilderHelper.builderReceivedByText(msg))
                    }
                }
            }

            /**
             * A timeout is only logged; isAsking and the waiting item stay as they are.
             */
            override fun timeout() {
                UiKit.post {
                    if (!isAdded) return@post
                    Timber.d("getChatGPTBotCallBack timeout")
                }
            }

            /**
             * Ends the question and tells the user a valid domestic phone number must be bound
             * before the app can be used.
             */
            override fun bindPhone() {
                UiKit.post {
                    if (!isAdded) return@post
                    askingStop(true)
                    notify(false)
                    adapter.addData(MessageBuilderHelper.builderReceivedByText("为响应相关政策要求，软件需要绑定国内有效手机号进行验证，方可正常使用"))
                }
            }

            /**
             * Ends the question and shows "system under maintenance, about 5 to 30 minutes, please
             * wait".
             */
            override fun systemMaintenance() {
                UiKit.post {
                    if (!isAdded) return@post
                    askingStop(true)
                    notify(false)
                    adapter.addData(MessageBuilderHelper.builderReceivedByText("系统正在维护中，预计5-30分钟左右。请耐心等待"))
                }
            }

        }
    }

    fun notify(isSucced: Boolean) {}

    override fun onRetryClick(text: String?) {

    }

    override fun onSendClick(text: String?) {

    }

    override fun onTriggerModelClick(chatModelEnum: ChatModelEnum?) {

    }

    override fun onFunctionClick(function: String?) {

    }

    override fun onAgainClick(text: String?) {

    }

    override fun onFeedbackClick(text: String?) {

    }

    override fun onMoreClick() {

    }

    /**
     * Stops any current audio, clears the helper's cancel flag and requests speech for each piece
     * of the text. Successful results are queued on the player with the piece they belong to, and
     * a failed piece queues nothing.
     */
    override fun onVoiceClick(text: String?) {
        super.onVoiceClick(text)
        cancelVoice()
        resetVoice()
        //点击播放按钮
        text?.let {
            val split = splitText(it)
            split.forEach { text1 ->
                voiceHttpHelper.voiceByChat(this, text1) {
                    it.success { voice ->
                        audioPlayer.addAudioUrl(voice.url, text1)
                    }.error {

                    }
                }
            }
        }
    }

    override fun onRefreshDescriptionImage() {

    }

    /**
     * showVoiceStop is empty in this class, so here the call only logs.
     */
    override fun onPlaybackStart(text: String?) {
        Timber.d("onPlaybackStart text $text")
        showVoiceStop()
    }

    /**
     * Resets, stops and releases the player, then hides the floating stop view registered under
     * floatVoiceStopTag.
     */
    override fun onPlaybackComplete() {
        Timber.d("onPlaybackComplete")
        audioPlayer.reset()
        audioPlayer.stopPlayback()
        audioPlayer.release()
        hideVoiceStop()
    }

    override fun onPlaybackError(error: String?) {
        Timber.d("onPlaybackError error $error")
        // Shows "playback failed: " followed by the error, or "unknown error" when the error is
        // null.
        ToastUtils.show("播放失败：" + (error ?: "未知错误"))
    }

    /**
     * 分段
     */
    private fun splitText(text: String): List<String> {
        // Each delimiter stays on the end of its piece, and pieces are trimmed, with empty ones
        // dropped. Example: "Hi, you. " gives ["Hi,", "you."], because the trailing space trims to
        // nothing.
        val sentences = mutableListOf<String>()
        val currentSentence = StringBuilder()

        for (char in text) {
            currentSentence.append(char)
            if (isSubsection(char.toString())) {
                val sentence = currentSentence.toString().trim()
                if (sentence.isNotEmpty()) {
                    sentences.add(sentence)
                }
                currentSentence.clear()
            }
        }

        val sentence = currentSentence.toString().trim()
        if (sentence.isNotEmpty()) {
            sentences.add(sentence)
        }

        return sentences
    }

    /**
     * Matches single characters: the full-width and ASCII forms of ! ? , and the ASCII period,
     * plus the full-width stop 。.
     */
    private fun isSubsection(content: String): Boolean {
        return when (content) {
            "！", "!", "？", "?", "。", "，", ".", "," -> true
            else -> false
        }
    }

    /**
     * Reverses cancelVoice's flags, letting the helper start new requests.
     */
    private fun resetVoice() {
        voiceHttpHelper.apply {
            create = true
            cancel = false
            reset()
        }
    }

    fun showVoiceStop() {
    }

    fun hideVoiceStop() {
        // Hides the floating view with this subclass's tag; EasyFloat looks views up by that tag.
        EasyFloat.hide(floatVoiceStopTag)
    }
}
