/*
 * Drives a chat screen. Typed or event-posted text becomes a question bubble plus an asking
 * placeholder, then a request string (optionally translated and wrapped with earlier
 * question-and-answer pairs), and the bot's reply is streamed back into the last list item.
 * Streamed text flows call → incrementalTextUpdateByHandler → actualCall, each hop throttling on
 * its own timestamp field; actualCall swaps the placeholder for a reply item, checks the text for
 * banned words and, on completion, stops asking and saves history. The adapter's data list is the
 * shared state, and most methods branch on its last item's itemType. isAsking blocks new sends,
 * isVisibleCustom gates most EventBus handlers, and answers can be read aloud segment by segment.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.SizeUtils
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lzf.easyfloat.EasyFloat
import com.one.base.action.HandlerAction
import com.one.security.util.UiKit
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.app.action.BackPressedListener
import com.zenvator.aiphotochat.base.AppBaseFragment
import com.zenvator.aiphotochat.config.ChatGPTBot
import com.zenvator.aiphotochat.config.ChatGPTBotCallBack
import com.zenvator.aiphotochat.config.LocalConfig
import com.zenvator.aiphotochat.config.PromptValue
import com.zenvator.aiphotochat.config.ServerConfig
import com.zenvator.aiphotochat.databinding.FragmentChatV4Binding
import com.zenvator.aiphotochat.event.ChartModelEvent
import com.zenvator.aiphotochat.event.ChatInputShowKeyboardEvent
import com.zenvator.aiphotochat.event.ClipboardEvent
import com.zenvator.aiphotochat.event.DismissChatTipsEvent
import com.zenvator.aiphotochat.event.HideChatKeyboardEvent
import com.zenvator.aiphotochat.event.KeyboardHeightListenerEvent
import com.zenvator.aiphotochat.event.LoadChatMessageEvent
import com.zenvator.aiphotochat.event.ScrollToBottomEvent
import com.zenvator.aiphotochat.event.SendEvent
import com.zenvator.aiphotochat.event.SetChatModelEvent
import com.zenvator.aiphotochat.event.ShowVoiceStopButtonEvent
import com.zenvator.aiphotochat.event.StopVoicePlaybackEvent
import com.zenvator.aiphotochat.event.TriggerModelEvent
import com.zenvator.aiphotochat.event.TriggerModelV2Event
import com.zenvator.aiphotochat.helper.BaiduTranslateHelper
import com.zenvator.aiphotochat.helper.ChatGlobalRequiredHelper
import com.zenvator.aiphotochat.helper.ChatModelEnum
import com.zenvator.aiphotochat.helper.HistoryManager
import com.zenvator.aiphotochat.helper.IllegalHelper
import com.zenvator.aiphotochat.helper.MessageBuilderHelper
import com.zenvator.aiphotochat.helper.MessageHelper
import com.zenvator.aiphotochat.helper.QuicknessHelper
import com.zenvator.aiphotochat.helper.SelectChatModelHelper
import com.zenvator.aiphotochat.helper.SpiderHelper
import com.zenvator.aiphotochat.helper.UploadFileHelper
import com.zenvator.aiphotochat.helper.VoiceHttpHelper
import com.zenvator.aiphotochat.model.BaseMessageModel
import com.zenvator.aiphotochat.model.ChatHistoryModel
import com.zenvator.aiphotochat.model.ChatModelData
import com.zenvator.aiphotochat.model.ChatModelV2Data
import com.zenvator.aiphotochat.model.DeepSeekUpload
import com.zenvator.aiphotochat.popupDialogx.MenuListPupop
import com.zenvator.aiphotochat.ui.adapter.MessageAdapter
import com.zenvator.aiphotochat.ui.view.ChatInputV2View
import com.zenvator.aiphotochat.ui.view.DeepSeekUploadView
import com.zenvator.aiphotochat.user.UserHelper
import com.zenvator.aiphotochat.utils.AudioPlayer
import com.zenvator.aiphotochat.utils.Debouncer
import com.zenvator.aiphotochat.utils.RxTimer
import com.zenvator.aiphotochat.utils.UiKit as AppUiKit
import com.zenvator.aiphotochat.utils.hideKeyboard
import com.zenvator.aiphotochat.utils.showKeyboard
import com.zenvator.aiphotochat.widget.WrapContentLinearLayoutManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Implements the adapter's item callbacks, back-press handling and audio playback callbacks, so
 * the adapter, the host and the AudioPlayer all call back into this one object.
 */
class ChatFragmentV4Kt : AppBaseFragment<FragmentChatV4Binding>(),
                         MessageAdapter.OnEventListener, BackPressedListener,
                         AudioPlayer.PlaybackCompletionListener {

    companion object {
        /**
         * Assigns the launch values straight onto the new instance's fields; lazyLoad reads msg,
         * image and isWriting once, and ask reads prompt on every question.
         */
        @JvmStatic
        fun newInstance(
            msg: String? = null, prompt: String? = null, image: String? = null,
            isWriting: Boolean? = null
        ): ChatFragmentV4Kt {
            val chatFragment = ChatFragmentV4Kt()
            chatFragment.msg = msg
            chatFragment.prompt = prompt
            chatFragment.image = image
            chatFragment.isWriting = isWriting
            return chatFragment
        }
    }

    /**
     * Taken from the ChatInputV2View in initChatInputView; a method that touches it before that
     * point would throw UninitializedPropertyAccessException.
     */
    lateinit var sendView: AppCompatImageView
    /**
     * Points at the input view's text field. sendExec reads its text into currentAskText before
     * clearing it, and the clipboard and keyboard events write into it or focus it.
     */
    lateinit var inputView: AppCompatEditText
    /**
     * Checked with isInitialized before every use, because the shown code never assigns it.
     */
    lateinit var emptyInputView: AppCompatEditText

    /**
     * Fixed label passed to every completions request as its chat type.
     */
    private val chatType: String
        get() {
            return "APP-AI对话"
        }

    var backClick = 0L


    /**
     * Replaced each time initChatInputView runs. send, the upload handling and the model-change
     * paths all go through the current instance.
     */
    lateinit var chatInputV2View: ChatInputV2View

    /**
     * Both branches post TriggerModelEvent with clear set to true. A non-null model also forces
     * ONE_TO_ONE first, so triggerModel announces the V2 model under that mode. EventBus delivers
     * MAIN-mode events directly when posted from the main thread, so the list is cleared before
     * this returns.
     */
    fun setChatModelV2(chatModelV2Data: ChatModelV2Data?, adapterAdd: Boolean = true, id: Int = 0) {
        currentChatModelV2Data = chatModelV2Data
        Timber.d("setChatModelV2 chatModelV2Data == null ${chatModelV2Data == null} adapterAdd $adapterAdd id $id")
        if (chatModelV2Data == null) {
            EventBus.getDefault().post(TriggerModelEvent(adapterAdd, true))
        } else {
            currentChatModelEnum = ChatModelEnum.ONE_TO_ONE
            EventBus.getDefault().post(TriggerModelEvent(adapterAdd, true))
        }
    }

    override fun onInitView(
        savedInstanceState: Bundle?, pBinding: FragmentChatV4Binding,
        activity: FragmentActivity
    ) {
        Timber.d("ChatFragmentV4Kt: onInitView 执行")
        EventBus.getDefault().register(this)
        Timber.d("ChatFragmentV4Kt: EventBus 已注册")

        initView()
    }

    /**
     * Launch arguments from newInstance. msg is sent once by lazyLoad and again by the "重新生成"
     * action; prompt is pushed into PromptValue on each ask.
     */
    private var msg: String? = null
    private var prompt: String? = null
    private var image: String? = null
    private var isWriting: Boolean? = false
    /**
     * Guard that makes lazyLoad's body run once per fragment instance, however many times the base
     * class calls it.
     */
    private var isLazyLoadData: Boolean = false
    override fun lazyLoad() {
        // 初始化逻辑只执行一次
        if (!isLazyLoadData) {
            // Both branches call adapterInit; only the isFirst flag differs, and it reaches
            // triggerModel only for logging.
            if (showEmptyView) {
                adapterInit(true)
            } else {
                adapterInit(false)
            }

            // 首次消息不为空时，先添加上传文件的消息，再发送首次消息
            if (firstMsg.isNotEmpty()) {
                // Upload items are added before send(firstMsg) so they appear above the question
                // bubble. A null result from the builder is skipped.
                if (!deepSeekUploadList.isNullOrEmpty()) {
                    deepSeekUploadList?.forEach {
                        val deepSeekUploadReceivedModel =
                            MessageBuilderHelper.builderSendDeepSeekFile(it)
                        deepSeekUploadReceivedModel?.let {
                            adapter.addData(deepSeekUploadReceivedModel)
                        }
                    }
                }
                // After this send isAsking is true, so a later msg send below is refused with the
                // "please wait" toast until the answer finishes.
                send(firstMsg)
            }
            // With an image, msg is held back until the input view reports the upload as complete.
            // Without one, msg is sent immediately.
            if (!image.isNullOrEmpty()) {
                val view = chatInputV2View
                view.handlePreviewScreenshotResult(image!!)
                // 图片上传完成后再发送传入的消息
                view.uploadView.setOnUploadCompleteListener(true,
                    object : DeepSeekUploadView.OnUploadCompleteListener {
                        override fun onUploadComplete() {
                            msg?.let { send(it) }
                        }
                    })
            } else {
                // 发送传入的消息
                msg?.let { send(it) }
            }
            // 设置写作列表是否可见
            isWriting?.let { chatInputV2View.isVisibleList(it) }

            // Set only after everything above has been queued; an exception earlier would let the
            // next lazyLoad run the setup again.
            isLazyLoadData = true
        }
    }

    /**
     * Order: stop voice playback, cancel both timers, empty the shared upload lists, then
     * unregister from EventBus so no handler runs on a destroyed view.
     */
    override fun onDestroy() {
        Timber.d("ChatFragmentV4Kt: onDestroy 执行")
        cancelVoice()

        // 停止计时器
        askingTimer.cancel()
        v35NetworkingTimer.cancel()

        // 清空上传列表
        UploadFileHelper.clearUploadList()
        UploadFileHelper.clearMessageList()

        // 取消EventBus注册
        EventBus.getDefault().unregister(this)
        Timber.d("ChatFragmentV4Kt: EventBus 已注销")
        super.onDestroy()
    }

    /**
     * Sets up the message list (observer, scroll handling, animations) and then builds the input
     * bar. It must run after the binding exists, which onInitView guarantees.
     */
    fun initView() {
        // list --------------------------------------------------------------------------------

        binding.btn.setOnClickListener {
            // This button posts a fixed text and calls the bot directly. It skips send's empty,
            // isAsking and illegal-list checks and never shows the asking placeholder.
            adapter.addData(MessageBuilderHelper.builderSendByText("新消息"))
            getContextAskV2("新消息", true) {
                Timber.d("builderSendDynamicMessage $it")

                chatGPTBot.completionsDeepSeekR1Qwen70b(
                    it,
                    currentChatModelV2Data,
                    getChatGPTBotCallBack(it, ChatModelEnum.DEEP_SEEK_R1_QWEN_70B),
                    false,
                    false,
                    chatType,
                    null,
                    {},
                    {}
                )
            }

        }

        // Routes through clearAction("停止会话") → clear(false,false,false,true): it cancels the
        // request and marks a streaming reply finished without clearing the list.
        binding.stopChatLayout.setOnClickListener {
            clearAction("停止会话")
        }

        // 示例提问
        binding.tips.setOnClickListener { onMoreClick() }

        // Only hides tips; nothing in this observer shows them again. Inserts also re-evaluate the
        // scroll-to-bottom button, because new messages can push the list past the viewport.
        val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                checkEmptyView()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkEmptyView()
                checkIfScrollToBottomButtonShouldShow()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkEmptyView()
            }

            // Runs on every change, insert and removal, so clearing the list with setList(null)
            // hides the tips immediately.
            private fun checkEmptyView() {
                // 列表为空时隐藏tips
                if (adapter.data.isEmpty()) {
                    binding.tips.visibility = View.GONE
                }
            }
        }

        // Configures the adapter before it is attached. The setShow/setOn flags switch on
        // item-level actions that call back into the OnEventListener overrides further down.
        adapter.setHasStableIds(true)
        adapter.registerAdapterDataObserver(adapterDataObserver)
        adapter.setShowActionByAgain(true)
        adapter.setShowTriggerModel(true)
        adapter.setOnLongClickCheck(true)
        adapter.setOnClickAction(true)

        // The lazy layoutManager is created here, on first use, when the fragment has a context.
        // scrollToBottom later uses this same instance for scrollToPositionWithOffset.
        binding.recyclerView.layoutManager = layoutManager
        // Keeps up to 9999 off-screen item views cached instead of rebinding them when they scroll
        // back in.
        binding.recyclerView.setItemViewCacheSize(9999)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isVerticalScrollBarEnabled = false

        // 在RecyclerView中添加滚动监听器，控制按钮显示/隐藏
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Recomputes isAtBottom on every scroll. actualCall and the reasoning callbacks use it
            // to decide between following the stream and only showing the button.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scroll math and the animations are wrapped so an exception only prints a stack
                // trace instead of crashing the scroll pass.
                try {
                    isAtBottom = isAtBottom(recyclerView)

                    // 判断是否接近底部
                    val totalScrollRange = recyclerView.computeVerticalScrollRange()
                    // offset + extent is the bottom edge of the visible window in content pixels.
                    // Example: range 10000, offset 8700, extent 1150 gives 9850, which is at least
                    // 9800 (98% of 10000), so the list counts as near the bottom.
                    val currentScrollPosition =
                        recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent()
                    // The near-bottom test is relative (98% of the range), while isAtBottom uses a
                    // fixed 50 px. On long content the button can hide while isAtBottom is still
                    // false.
                    val nearBottom =
                        currentScrollPosition >= totalScrollRange * 0.98 // 当滚动位置超过内容总高度的98%时，认为接近底部

                    // 只有当RecyclerView中有数据且能够滚动时才处理按钮显示
                    if (recyclerView.computeVerticalScrollRange() > recyclerView.height) {
                        // The visibility checks make each animation start once per state change
                        // instead of on every scroll frame. The hide path sets GONE only in the
                        // end action, after the slide and fade finish.
                        if (nearBottom) {
                            if (binding.scrollToBottomButton.visibility == View.VISIBLE) {
                                binding.scrollToBottomButton.animate()
                                    .translationY(binding.scrollToBottomButton.height.toFloat())
                                    .alpha(0f)
                                    .setDuration(300)
                                    .withEndAction { binding.scrollToBottomButton.visibility = View.GONE }
                            }
                        } else {
                            // The show path sets VISIBLE first so the slide back to 0 and the fade
                            // to alpha 1 are drawn.
                            if (binding.scrollToBottomButton.visibility == View.GONE) {
                                binding.scrollToBottomButton.visibility = View.VISIBLE
                                binding.scrollToBottomButton.animate()
                                    .translationY(0f)
                                    .alpha(1f)
                                    .setDuration(300)
                            }
                        }
                    } else {
                        // 当RecyclerView没有滚动必要时，确保按钮隐藏
                        binding.scrollToBottomButton.visibility = View.GONE
                    }
                } catch (e: Exception) {

                    e.printStackTrace()
                }
            }
        })

        // 设置滚动到底部按钮点击事件
        binding.scrollToBottomButton.setOnClickListener {
            // Falls back to position 0 when the adapter is missing.
            binding.recyclerView.smoothScrollToPosition(binding.recyclerView.adapter?.itemCount ?: 0)
        }

        // 关闭item变更动画
        val itemAnimator = binding.recyclerView.itemAnimator
        // Turning off change animations and setting changeDuration to 0 makes the many
        // notifyItemChanged calls during streaming redraw the item in place, without the default
        // cross-fade between old and new content.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        itemAnimator?.changeDuration = 0
        binding.stopChatLayout.visibility = View.GONE
        // list --------------------------------------------------------------------------------

        initChatInputView()
    }

    /**
     * Builds a fresh input bar on each call. removeAllViews first means repeated calls replace the
     * bar rather than stacking copies, and chatInputV2View, sendView and inputView are reassigned
     * to the new one.
     */
    fun initChatInputView() {
        // list --------------------------------------------------------------------------------
        binding.inputLayout.removeAllViews()
        // The model listener answers getChatModelEnum from currentChatModelEnum, so the bar always
        // reads the fragment's current mode rather than keeping its own copy.
        var chatInputViewV2 = ChatInputV2View(requireContext())
        chatInputViewV2.refreshBtnState(currentChatModelEnum, 1)
        chatInputViewV2.setChatModelSelectListener(object : ChatInputV2View.ChatModelSelectListener {
            override fun onSelect(chatModelEnum: ChatModelEnum) {

                EventBus.getDefault().post(TriggerModelV2Event(chatModelEnum, false, false))
            }

            // first == true is ignored, so only a real user pick posts a model change and the
            // initial popup selection does not clear the chat.
            override fun onPopupSelect(chatModelEnum: ChatModelEnum, first: Boolean) {
                if (first) {
                    return
                }
                // onTriggerModelV2Event clears the session and switches to the chosen enum.
                EventBus.getDefault().post(TriggerModelV2Event(chatModelEnum, false, false))
            }


            override fun getChatModelEnum(): ChatModelEnum {
                return currentChatModelEnum
            }
        })

        // ChatInputV2View实现
        chatInputViewV2.setActionItemClickListener(object : ChatInputV2View.ActionItemClickListener {
            // Dispatches on the item's display name; names not listed do nothing. Each rewrite
            // action takes the newest item of type 10003 or 10004, wraps its msg in an instruction
            // and sends it as a normal question.
            override fun onActionItemClick(model: ChatInputV2View.Model, position: Int) {
                when (model.name) {
                    "重新生成" -> {
                        // Regenerate discards the V2 model, clears the session and resends the
                        // launch msg. When msg is null only the clear happens.
                        Timber.d("onRegenerateEvent exec")
                        // 将模型属性置为空
                        currentChatModelV2Data = null
                        clearAction("清除会话")
                        msg?.let { send(it) }
                    }

                    "写作风格" -> {
                        // With an empty list nothing happens and no toast is shown. The toast
                        // appears only when the list has items but none of type 10003 or 10004.
                        if (adapter.data.isNotEmpty()) {
                            val baseMessageModel =
                                adapter.data.findLast { it.itemType == 10003 || it.itemType == 10004 }
                            if (baseMessageModel != null ) {
                                showWritingStylePopup(baseMessageModel.msg)
                            } else {
                                ToastUtils.show("没有可修改风格的内容")
                            }
                        }
                    }

                    "扩写缩短" -> {
                        if (adapter.data.isNotEmpty()) {
                            val baseMessageModel =
                                adapter.data.findLast { it.itemType == 10003 || it.itemType == 10004 }
                            if (baseMessageModel != null) {
                                showExpandShortenPopup( baseMessageModel.msg)
                            } else {
                                ToastUtils.show("没有可操作的内容")
                            }
                        }
                    }

                    "丰富一些" -> {
                        if (adapter.data.isNotEmpty()) {
                            val baseMessageModel =
                                adapter.data.findLast { it.itemType == 10003 || it.itemType == 10004 }
                            if (baseMessageModel != null) {
                                send("请用更丰富的语言和更多的细节重写以下内容：\n" + baseMessageModel.msg)
                            } else {
                                ToastUtils.show("没有可丰富的内容")
                            }
                        }
                    }

                    "简短一些" -> {
                        if (adapter.data.isNotEmpty()) {
                            val baseMessageModel =
                                adapter.data.findLast { it.itemType == 10003 || it.itemType == 10004 }
                            if (baseMessageModel != null) {
                                send("请简明扼要地总结以下内容，使其更加简短：\n" + baseMessageModel.msg)
                            } else {
                                ToastUtils.show("没有可简化的内容")
                            }
                        }
                    }

                    "润色一下" -> {
                        if (adapter.data.isNotEmpty()) {
                            val baseMessageModel =
                                adapter.data.findLast { it.itemType == 10003 || it.itemType == 10004 }
                            if (baseMessageModel != null) {
                                send("请对以下内容进行语言润色，纠正语法错误并使表达更加优雅：\n" + baseMessageModel.msg)
                            } else {
                                ToastUtils.show("没有可润色的内容")
                            }
                        }
                    }

                    "智能润色" -> {
                        if (adapter.data.isNotEmpty()) {
                            val baseMessageModel =
                                adapter.data.findLast { it.itemType == 10003 || it.itemType == 10004 }
                            if (baseMessageModel != null) {
                                send("请对以下内容进行智能润色，提高其表达的流畅性、准确性和专业性：\n" + baseMessageModel.msg)
                            } else {
                                ToastUtils.show("没有可润色的内容")
                            }
                        }
                    }
                }
            }

        })

        // 设置背景色
        chatInputViewV2.setBackgroundColor(Color.parseColor("#F6F7F9"))


        // Stored before the listeners below can fire, because the send path and
        // refreshChatInputViewModel read chatInputV2View.
        chatInputV2View = chatInputViewV2

        // 触摸列表时关闭键盘
        chatInputViewV2.setupKeyboardDismissOnTouch(binding.recyclerView)

        // 设置聊天区域触摸时关闭键盘
        chatInputViewV2.setupKeyboardDismissOnTouch(binding.chatLayout)
        // list --------------------------------------------------------------------------------
        sendView = chatInputViewV2.sendView
        inputView = chatInputViewV2.inputView

        // The send callback hides the keyboard and then delegates to the fragment's send.
        chatInputViewV2.setOnSendClickListener(object : ChatInputV2View.OnSendClickListener {
            override fun send(view: View, text: String) {
                view.hideKeyboard()
                // The qualified call is needed: an unqualified send(text) here would resolve to
                // this listener's own send and recurse.
                this@ChatFragmentV4Kt.send(text)
            }
        })
        // Added last, after all listeners are wired, so the bar is never on screen without
        // handlers.
        binding.inputLayout.addView(chatInputViewV2)
    }

    /**
     * Called after inserts and streamed updates when the user is not at the bottom. It fades the
     * button in only when it is GONE, and hides it instantly, with no animation, in the other
     * case.
     */
    fun checkIfScrollToBottomButtonShouldShow() {
        try {
            // A layout manager that is not a LinearLayoutManager throws here; the catch prints the
            // exception and leaves the button unchanged.
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            val itemCount = layoutManager.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // 检查RecyclerView是否可以滚动
            val canScroll =
                binding.recyclerView.computeVerticalScrollRange() > binding.recyclerView.height

            // 只有在不位于底部且能够滚动的情况下才显示按钮
            if ((lastVisibleItem != itemCount - 1 || binding.recyclerView.computeVerticalScrollOffset() > 0) && canScroll) {
                // The visibility check stops the fade-in from restarting on every streamed chunk.
                if (binding.scrollToBottomButton.visibility == View.GONE) {
                    binding.scrollToBottomButton.visibility = View.VISIBLE
                    binding.scrollToBottomButton.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(300)
                }

            } else {
                binding.scrollToBottomButton.visibility = View.GONE

            }
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * Focuses whichever input is on screen. When emptyLayout is visible but emptyInputView was
     * never set, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatInputShowKeyboardEvent(event: ChatInputShowKeyboardEvent) {
        Timber.d("onShowKeyboardChatInputEvent exec")
        // 根据当前可见的输入框来显示键盘
        if (binding.emptyLayout.isVisible) {
            // 空布局状态，显示空状态输入框键盘
            if (::emptyInputView.isInitialized) {
                // isInitialized guards against the lateinit exception, because this event can
                // arrive before any input view exists.
                emptyInputView.requestFocus()
                emptyInputView.showKeyboard()
            }
        } else if (binding.emptyLayout.isGone) {
            // 有消息状态，显示消息输入框键盘
            if (::inputView.isInitialized) {
                inputView.requestFocus()
                inputView.showKeyboard()
            }
        }
    }

    /**
     * Re-applies the current mode without clearing the list; triggerModel is called with
     * adapterAdd on and adapterClear off, so only the mode intro messages are appended.
     */
    fun adapterInit(isFirst: Boolean = false) {
        Timber.d("adapterInit execute isFirst $isFirst")

        // 查询当前模型
        if (chatModeLocal) {
            // With chatModeLocal on, the mode comes from the stored ordinal that triggerModel
            // saves, so the last chosen mode survives across screens.
            currentChatModelEnum = ChatModelEnum.findByOrdinal(LocalConfig.getChatModel())
        }

        // Both branches make the same call.
        if (showEmptyView) {
            triggerModel(currentChatModelEnum, true, false, true, isFirst, 1)
        } else {
            triggerModel(currentChatModelEnum, true, false, true, isFirst, 1)
        }
    }

    /**
     * Snaps to the last item unless the user is dragging, flinging or touching the list, so
     * streaming never fights a manual scroll.
     */
    private fun scrollToBottom() {
        // 列表正在滚动或被触摸时不执行滚动操作
        if (binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            // 列表被滚动中
            Timber.d("scrollToBottom 列表被滚动中，退出")
            return
        }
        // isTouched is read from the RecyclerView; a touched list skips the jump just like a
        // scrolling one.
        if (binding.recyclerView.isTouched) {
            // 列表被触摸中
            Timber.d("scrollToBottom 列表被触摸中，退出")
            return
        }

        // 计算item-view高度
        val itemHeight = getItemHeight()

        // The scroll runs in a posted task. The offset is the negative of the last item's height
        // measured before posting; it is 0 when that item is not laid out yet.
        UiKit.post {
            // 滚动到对应item-view，并且设置偏移量
            layoutManager.scrollToPositionWithOffset(adapter.data.size - 1, -itemHeight)
        }
    }


    /**
     * Height of the last item view including its vertical margins, e.g. 120 px tall with 8 px top
     * and 8 px bottom margins gives 136. Item decorations are not counted.
     */
    fun getItemHeight(): Int {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
        val itemView = layoutManager?.findViewByPosition(adapter.data.size - 1)
        // findViewByPosition returns null for an item that is not laid out, so an off-screen last
        // item yields 0.
        if (itemView != null) {
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            val itemHeight =
                itemView.height + layoutParams.topMargin + layoutParams.bottomMargin
            return itemHeight
        }
        return 0
    }

    /**
     * Posted by setChatModelV2. It re-runs triggerModel for the current mode, clearing the list
     * without the init message (adapterAddInit is false) and optionally announcing the V2 model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTriggerModelEvent(event: TriggerModelEvent) {
        // Skips when the fragment is stopped, so only the started chat page reacts to this shared
        // event.
        if (!isVisibleCustom()) return

        Timber.d("onTriggerModelEvent exec")
        triggerModel(currentChatModelEnum, event.isAdapterAdd(), event.isAdapterClear(), false, id = 4)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTriggerModelV2Event(event: TriggerModelV2Event) {
        // A mode change always starts a new session: the V2 model is dropped, the list is cleared
        // and re-initialised, and then triggerModel switches to the event's enum.
        if (!isVisibleCustom()) return

        Timber.d("onTriggerModelV2Event exec")
        // 将模型属性置为空
        currentChatModelV2Data = null
        // clear runs askingStop(true) and adapterInit, so any running request is cancelled before
        // the new mode is applied.
        clearAction("清除会话")
        triggerModel(event.chatModelEnum, event.isAdapterAdd(), event.isAdapterClear(), false, id = 4)


        // Runs after triggerModel has stored the new enum, so the check below sees the new mode.
        refreshChatInputViewModel()
    }

    /**
     * Drops the pending upload attachments when the current mode is not one that isDeepSeekModel
     * accepts, so files chosen under one model are not sent under another.
     */
    private fun refreshChatInputViewModel() {
        val view = chatInputV2View

        if (!ChatModelEnum.isDeepSeekModel(currentChatModelEnum.ordinal)
            && view.deepSeekUploadList.isNotEmpty()
        ) {
            view.clearDeepSeekUploadList(1)
        }
    }

    /**
     * Central mode switch: it optionally clears the list (and starts a new chat id), optionally
     * announces the model, scrolls, stores and persists the mode, then tells listeners the new
     * title. id only tags the log line.
     */
    fun triggerModel(
        chatModelEnum: ChatModelEnum, adapterAdd: Boolean = true,
        adapterClear: Boolean = false, adapterAddInit: Boolean = true, isFirst: Boolean = false, id: Int
    ) {

        Timber.d("triggerModel exec id $id adapterAdd $adapterAdd adapterClear $adapterClear adapterAddInit $adapterAddInit isFirst $isFirst chatModelEnum ${chatModelEnum.aliasName}")

        // Clearing resets currentChatId, so a later saveChatHistory writes under a new record.
        // Callers that load an existing chat must assign their own id after this call.
        if (adapterClear) {
            adapter.setList(null)
            // adapterAddInit puts the init item back. removeInitMsg deletes the item of type 10000
            // at index 0 on the next send.
            if (adapterAddInit) {
                val receivedModel = MessageBuilderHelper.builderReceivedInit()
                adapter.addData(receivedModel)
            }

            // 重置当前聊天id
            currentChatId = System.currentTimeMillis()
        }

        if (adapterAdd) {
            // The ChatModelData announcement applies only in ONE_TO_ONE, CONTEXT and NORMAL.
            // Otherwise a V2 model, when set, is announced with two items: a text line and a model
            // card.
            if (currentChatModelData != null && (chatModelEnum.ordinal == ChatModelEnum.ONE_TO_ONE.ordinal ||
                        chatModelEnum.ordinal == ChatModelEnum.CONTEXT.ordinal ||
                        chatModelEnum.ordinal == ChatModelEnum.NORMAL.ordinal)

            ) {
                adapter.addData(
                    MessageBuilderHelper.builderReceivedChatModel(
                        "当前模式为【${chatModelEnum.aliasName}】，对话模型：${currentChatModelData!!.name}",
                        currentChatModelData
                    )
                )
            } else if (currentChatModelV2Data != null) {
                // The !! is covered by the null check on this branch; the same holds for
                // currentChatModelData on the branch above.
                adapter.addData(MessageBuilderHelper.builderReceivedByText("当前模式为【模型模式】，对话模型：${currentChatModelV2Data!!.title}"))
                adapter.addData(MessageBuilderHelper.builderReceivedChatModelV2(currentChatModelV2Data))

            }
        }
        // scrollToBottom runs before currentChatModelEnum is updated; it does not read the mode.
        scrollToBottom()
        currentChatModelEnum = chatModelEnum
        // Saves the ordinal that adapterInit reads back through findByOrdinal when chatModeLocal
        // is on.
        LocalConfig.setChatModel(currentChatModelEnum.ordinal)

        // The trailing 1, 2, 3 (and 7 in onLoadChatMessageEvent) identify the sender of
        // SetChatModelEvent. When another model is selected, its saved title is re-announced
        // instead of the enum's alias.
        if (SelectChatModelHelper.isOtherModel()) {
            SelectChatModelHelper.lastSelectTitle = SelectChatModelHelper.lastSelectTitle
            EventBus.getDefault()
                .post(SetChatModelEvent(SelectChatModelHelper.lastSelectTitle, 2))
        } else {
            SelectChatModelHelper.lastSelectTitle = chatModelEnum.aliasName
            EventBus.getDefault().post(SetChatModelEvent(chatModelEnum.aliasName, 1))
        }

        // Chart mode waits 100 ms before posting its events. onChartModelEvent then replaces the
        // list with the chart item, so the chart view wins over anything added above.
        if (currentChatModelEnum.ordinal == ChatModelEnum.CHART.ordinal) {
            HandlerAction.HANDLER.postDelayed({
                EventBus.getDefault().post(ChartModelEvent())
                EventBus.getDefault().post(DismissChatTipsEvent())
                EventBus.getDefault()
                    .post(SetChatModelEvent(chatModelEnum.aliasName, 3))
            }, 100)
        }
    }

    /**
     * Removes every tip view from chatTipsLayout. This method and autoHideChatV35NetworkTips have
     * identical bodies and are called as a pair.
     */
    fun autoHideChatV35Tips() {
        if (binding.chatTipsLayout.childCount > 0) {
            binding.chatTipsLayout.removeAllViews()
        }
    }

    fun autoHideChatV35NetworkTips() {
        if (binding.chatTipsLayout.childCount > 0) {
            binding.chatTipsLayout.removeAllViews()
        }
    }


    /**
     * Removes the item of type 10000 only when it sits at index 0; a 10000 item elsewhere in the
     * list stays.
     */
    fun removeInitMsg() {
        if (adapter.data.size > 0 && adapter.data[0].itemType == 10000) {
            adapter.remove(adapter.data[0])
        }
    }

    /**
     * Gatekeeper for every send path: it rejects empty text, rejects while an answer is in
     * progress, and wipes the list once after a banned-content flag, before any new bubble is
     * added.
     */
    fun send(msg: String) {
        // isEmpty covers only "" (and null); a text of spaces passes and is sent.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show("输入不能为空")
            return
        }
        // 隐藏tips
        binding.tips.visibility = View.GONE

        // The tips are hidden before this check, so even a refused send leaves them hidden.
        if (isAsking) {
            ToastUtils.show("请等待当前问题回答完毕")
            return
        }

        // isClearList is read and reset here.
        if (isClearList) {
            ToastUtils.show("检测到触发了违禁的消息，系统自动清空会话")
            adapter.setList(null)
            isClearList = false
        }

        sendExec(msg)
    }

    /**
     * Snapshot of the input field taken just before it is cleared. getAppendAsk combines it with
     * the last item's text.
     */
    var currentAskText: String? = null

    /**
     * Order matters: the init item goes, inputs are cleared, upload items are added, and only then
     * does ask add the question bubble, so file items sit above the question.
     */
    private fun sendExec(ask: String) {
        removeInitMsg()

        // 获取输入框内容
        currentAskText = inputView.text.toString()

        autoHideChatV35Tips()
        autoHideChatV35NetworkTips()
        // The empty-state input is cleared only when it exists and is on screen; the main
        // inputView is always cleared.
        if (::emptyInputView.isInitialized && binding.emptyLayout.isVisible) {
            emptyInputView.setText("")
        }
        inputView.setText("")

        // deepSeekUploadUsableList is read before clearDeepSeekUploadList(3) empties the input
        // view's list; swapping these two lines would add no file items.
        sendExecAdd(chatInputV2View.deepSeekUploadUsableList)
        chatInputV2View.clearDeepSeekUploadList(3)
        UploadFileHelper.clearUploadList()
        // UploadFileHelper gets the adapter's list, including the new file items, before the
        // question is asked.
        UploadFileHelper.setMessageList(adapter.data)
        ask(ask)
    }

    /**
     * Adds one sent-file item per upload (null builder results are skipped) and then hides the
     * upload strip, even when the list was empty.
     */
    private fun sendExecAdd(deepSeekUploadList: List<DeepSeekUpload>) {
        deepSeekUploadList.forEach {
            Timber.d("ask add DeepSeekUpload ${it.name}")
            Timber.d("ask add DeepSeekUpload ${it.text}")
            Timber.d("ask add DeepSeekUpload ${it.filePath}")
            val deepSeekUploadSendModel =
                MessageBuilderHelper.builderSendDeepSeekFile(it)

            deepSeekUploadSendModel?.let {
                adapter.addData(it)
            }
        }
        chatInputV2View.uploadView.visibility = View.GONE
    }

    /**
     * Builds the request from earlier messages. The history is filtered to context send and
     * receive types, then each send is kept only if a received message directly follows it, except
     * that the last send is always kept. The result goes to createContextAsk.
     */
    fun getContextAskV2Exec(ask: String): String {

        // 获取问答列表
        val adapterDataList = cloneAdapterData()
        // 只保留上下文相关的发送和接收消息
        val itemTypes = adapterDataList.filter {
            MessageHelper.isSendContextMessage(it.itemType) || MessageHelper.isReceivedContextMessage(it.itemType)
        }
        // 处理过滤后的数据项
        val resultList = arrayListOf<BaseMessageModel>()
        // Example: filtered [S1, R1, S2, S3, R3, S4]. S1 is followed by R1, so both are kept; R1
        // is skipped as a receive; S2 is followed by S3, so it is dropped; S3 and R3 are kept; S4
        // is last and kept alone. The result is [S1, R1, S3, R3, S4].
        val mutableList = itemTypes.toMutableList()
        mutableList.forEachIndexed { index, baseMessageModel ->
            Timber.d("getContextAskV2Exec forEachIndexed $index")

            if (MessageHelper.isSendContextMessage(baseMessageModel.itemType)) {
                // 如果是第一项
                if (index == 0) {
                    // A single-item history keeps that item even when it is a send with no reply.
                    // A first send with no reply after it in a longer list is dropped.
                    if (mutableList.size == 1) {
                        resultList.add(mutableList[index])
                        Timber.d("getContextAskV2Exec add itemType ${mutableList[index].itemType} msg ${mutableList[index].msg}")
                    } else if (mutableList.size - 1 >= (index + 1) && MessageHelper.isReceivedContextMessage(mutableList[index + 1].itemType)) {
                        resultList.add(mutableList[index])
                        resultList.add(mutableList[index + 1])
                        Timber.d("getContextAskV2Exec add itemType ${mutableList[index].itemType} msg ${mutableList[index].msg}")
                        Timber.d("getContextAskV2Exec add itemType ${mutableList[index + 1].itemType} msg ${mutableList[index + 1].msg}")
                    }
                } else if (index == mutableList.size - 1) {
                    resultList.add(mutableList[index])
                    Timber.d("getContextAskV2Exec add itemType ${mutableList[index].itemType} msg ${mutableList[index].msg}")
                } else if (mutableList.size - 1 >= (index + 1) && MessageHelper.isReceivedContextMessage(mutableList[index + 1].itemType)) {
                    // 不是第一项的发送消息
                    resultList.add(mutableList[index])
                    resultList.add(mutableList[index + 1])
                    Timber.d("getContextAskV2Exec add itemType ${mutableList[index].itemType} msg ${mutableList[index].msg}")
                    Timber.d("getContextAskV2Exec add itemType ${mutableList[index + 1].itemType} msg ${mutableList[index + 1].msg}")
                } else {
                    Timber.d("getContextAskV2Exec 过滤 itemType ${mutableList[index].itemType} msg ${mutableList[index].msg}")
                }
            }
        }

        // The literal 1 and currentChatModelV2Data are passed straight through; any per-model
        // prompt handling happens inside ChatGPTBot.
        var contextAsk = chatGPTBot.createContextAsk(
            ask,
            resultList,
            1,
            currentChatModelV2Data
        )

        // When the bot returns the literal string "[]" for the context, the request is rebuilt as
        // a stand-alone question.
        if (contextAsk == "[]") {
            contextAsk = chatGPTBot.createNewAsk(
                ask,
                1,
                currentChatModelV2Data
            )
        }

        Timber.d("getContextAskV2Exec contextAsk $contextAsk")
        return contextAsk
    }

    /**
     * Runs getBlock with the final request text, either on this thread or from the translate
     * callback. When translation is on but getToCode returns null, getBlock is not called and no
     * request is made.
     */
    fun getContextAskV2(
        ask: String,
        isContextAsk: Boolean,
        getBlock: (String) -> Unit
    ) {
        // When translation is on, buildMsg runs first, the result is translated to the configured
        // language, and context wrapping is applied to the translated text.
        if (ChatGlobalRequiredHelper.isTranslate()) {
            val to = BaiduTranslateHelper.getToCode(ChatGlobalRequiredHelper.language)
            if (to != null) {
                // 将问题拼接对话问
                var askMsg = ChatGlobalRequiredHelper.buildMsg(ask)

                // A translate result with null data keeps the untranslated askMsg.
                BaiduTranslateHelper.translate(askMsg, "auto", to) { translated ->
                    translated.data?.let { askMsg = it }
                    if (isContextAsk) {
                        askMsg = getContextAskV2Exec(askMsg)
                    }
                    Timber.d("getContextAskV2 buildMsg $askMsg")
                    getBlock(askMsg)
                }
            }
        } else {
            // 将问题拼接对话问
            var buildMsg = ChatGlobalRequiredHelper.buildMsg(ask)
            if (isContextAsk) {
                buildMsg = getContextAskV2Exec(buildMsg)
            }
            Timber.d("getContextAskV2 buildMsg $buildMsg")
            getBlock(buildMsg)
        }
    }

    /**
     * Copies the references into a new list, so filtering works on a snapshot of the list while
     * the message objects stay shared with the adapter.
     */
    fun cloneAdapterData(): List<BaseMessageModel> {
        val adapterDataList = arrayListOf<BaseMessageModel>()
        adapter.data.forEach {
            adapterDataList.add(it)
        }
        return adapterDataList
    }

    /**
     * Requires at least one item in the adapter, because it indexes size - 1.
     */
    fun getAppendAsk(): String {
        return currentAskText + adapter.data[adapter.data.size - 1].msg
    }

    /**
     * Starts one question. The streaming state is reset first so text from the previous answer
     * cannot leak into this one. With append = true no bubble or placeholder is added.
     */
    fun ask(ask: String, append: Boolean = false) {
        // currentUpdateIndex, currentUpdateText and previousUpdateText are read by call and
        // incrementalTextUpdateByHandler, so they must be zeroed before the request starts
        // streaming.
        currentUpdateIndex = 0
        currentUpdateText.setLength(0)
        previousUpdateText = ""
        // askingStart sets isAsking and adds the placeholder item (type 10001) that actualCall
        // later replaces with the reply.
        if (!append) {
            adapter.addData(MessageBuilderHelper.builderSendByText(ask))
            scrollToBottom()
            askingStart()
        }

        // 提示词（没有时清空，免得沿用上一个对话的提示词）
        PromptValue.set(this.prompt.orEmpty())

        Timber.d("currentChatModelV2Data++$currentChatModelV2Data")
        // Every question goes to completionsDeepSeekR1Qwen70b, with a callback tagged
        // DEEP_SEEK_R1_QWEN_70B whatever currentChatModelEnum is. The callback keeps the built
        // request text for a timeout retry.
        getContextAskV2(ask, true) {
            chatGPTBot.completionsDeepSeekR1Qwen70b(
                it,
                currentChatModelV2Data,
                getChatGPTBotCallBack(it, ChatModelEnum.DEEP_SEEK_R1_QWEN_70B),
                false,
                false,
                chatType,
                null,
                {},
                {}
            )
        }
    }

    /**
     * Cleared by clear.
     */
    var v35NetworkingDocId: String = ""


    // 网页版
    val NETWORK_TYPE_WEBVIEW = 1
    // 智谱
    val NETWORK_TYPE_ZHIPU = 2

    /**
     * A val fixed at NETWORK_TYPE_ZHIPU. actualCall consults it only when the mode is
     * V35_NETWORKING, and then follows the ZHIPU branch.
     */
    val currentNetworkType = NETWORK_TYPE_ZHIPU

    /**
     * Both flags are set to false by onDismissChatV35TipsEvent.
     */
    var isShowChatV35Tips = true
    var isShowChatV35NetworkTips = true

    var withdrawCentreContentFinish = false
    private var showGuide = false
    private var inputLayoutIsMinification = false

    /**
     * 当前正在回答的下标
     */
    private var currentUpdateIndex = 0

    /**
     * 当前正在回答的文本
     */
    private val currentUpdateText = StringBuilder()


    /**
     * Timestamp kept only to log the gap between incremental updates.
     */
    private var lastIncrementalTextUpdateTime = 0L

    /**
     * Stores the last keyboard height received in onKeyboardHeightListenerEvent.
     */
    var keyboardHeight = 0

    private val debouncer = Debouncer(1000L)

    /**
     * Main-looper handler owned by the incremental updater; removeCallbacksAndMessages(null) on it
     * cancels every pending text pass at once.
     */
    private val updateHandler = Handler(Looper.getMainLooper())
    /**
     * Lazily created, so cancel in onDestroy may create a timer just to cancel it when no question
     * was ever asked.
     */
    val askingTimer: RxTimer by lazy { RxTimer() }
    val v35NetworkingTimer: RxTimer by lazy { RxTimer() }

    /**
     * One bot instance per fragment. isStop on it is the shared stop flag every stream callback
     * checks before touching the list.
     */
    private val chatGPTBot: ChatGPTBot by lazy { ChatGPTBot() }

    @Volatile
    var currentChatId = System.currentTimeMillis()

    // 标记列表是否已滚动到底部
    private var isAtBottom = false

    /**
     * Last non-empty text from call; a done chunk with empty text is shown using this value.
     */
    private var previousUpdateText = ""
    /**
     * Throttle stamps: lastCallTime gates call at more than 50 ms between accepted chunks,
     * lastRunnableTime gates the update runnable at 10 ms. Both are shared by every callback this
     * fragment creates.
     */
    private var lastCallTime = 0L
    private var lastRunnableTime = 0L

    /**
     * Applies one text update to the list on the main thread. A partial success fills or creates
     * the reply item and checks it for banned words; done or failure stops asking, saves history
     * and may add a failure message. isStop is checked off-thread and again inside the posted
     * block.
     */
    fun actualCall(chatmodelEnum: ChatModelEnum, isSucceed: Boolean, done: Boolean, text: String?) {
        Timber.d(
            "getChatGPTBotCallBack actualCall isSucceed->%s done->%s text->%s isStop->%s",
            isSucceed,
            done,
            text,
            chatGPTBot.isStop()
        )
        // Checked before posting so no main-thread work is queued after a stop.
        if (chatGPTBot.isStop()) {
            Timber.d("getChatGPTBotCallBack actualCall 已停止，停止执行")
            return
        }

        // The list is touched only inside this posted block, after the size check, because the
        // callback can arrive while the list is empty or being cleared.
        AppUiKit.post {
            if (adapter.data.size == 0) {
                Timber.d("getChatGPTBotCallBack actualCall 已停止，停止执行")
                return@post
            }

            // 找到adapterData中的最后一项
            var baseMessageModel = adapter.data[adapter.data.size - 1]
            // Read after the empty check. The item captured above is used for the rest of the
            // block even if askingStop removes it, until a new reply item takes its place.
            if (chatGPTBot.isStop()) {
                Timber.d("getChatGPTBotCallBack actualCall 已停止，停止执行")
                return@post
            }

            // A failure or a final chunk marks the captured item finished; a successful partial
            // chunk marks it unfinished.
            baseMessageModel.isFinished = !isSucceed || (isSucceed && done)

            // The partial path first calls askingStop(false), which only removes a trailing
            // placeholder (type 10001) and does not cancel the request.
            if (isSucceed && !done) {
                // Under V35_NETWORKING with the WEBVIEW type, the placeholder stays until
                // withdrawCentreContentFinish is true; ZHIPU and all other modes remove it on the
                // first chunk.
                if (currentChatModelEnum == ChatModelEnum.V35_NETWORKING) {
                    if (currentNetworkType == NETWORK_TYPE_WEBVIEW) {
                        if (withdrawCentreContentFinish) {
                            askingStop(false)
                        }
                    } else if (currentNetworkType == NETWORK_TYPE_ZHIPU) {
                        askingStop(false)
                    }
                } else {
                    askingStop(false)
                }

                // A type 10004 item is updated in place. Any other type means no reply item exists
                // yet, so one is built and added, and later chunks update it in place only if its
                // type is 10004.
                if (baseMessageModel.itemType == 10004) {
                    if (chatGPTBot.isStop()) {
                        Timber.d("getChatGPTBotCallBack actualCall 已停止，停止执行")
                        return@post
                    }

                    // An empty non-null text is not written, so a blank chunk never wipes text
                    // already shown.
                    if (text == null || text.isNotEmpty()) {
                        baseMessageModel.msg = text
                        adapter.notifyItemChanged(adapter.data.size - 1)
                    }
                } else {
                    if (chatGPTBot.isStop()) {
                        Timber.d("getChatGPTBotCallBack actualCall 已停止，停止执行")
                        return@post
                    }

                    // 创建新的对象，并添加到adapterData中
                    val receivedV2 =
                        MessageBuilderHelper.builderReceivedDynamicMessageByQuickness(
                            text, chatmodelEnum.ordinal, chatmodelEnum.aliasName
                        )
                    if (currentChatModelEnum == ChatModelEnum.V35_NETWORKING) {
                        if (currentNetworkType == NETWORK_TYPE_WEBVIEW) {
                            if (withdrawCentreContentFinish) {
                                adapter.addData(receivedV2)
                            }
                        } else if (currentNetworkType == NETWORK_TYPE_ZHIPU) {
                            adapter.addData(receivedV2)
                        }
                    } else {
                        adapter.addData(receivedV2)
                    }
                    // Re-captures the last item so the banned-word check below removes the reply
                    // just added rather than the removed placeholder.
                    baseMessageModel = adapter.data.last()
                }

                // Follows the stream only when the user was at the bottom; otherwise the list
                // stays put and the jump button may appear.
                if (isAtBottom) {
                    scrollToBottom()
                } else {
                    checkIfScrollToBottomButtonShouldShow()
                }

                if (isSucceed) {
                    Timber.d("IllegalHelper.isIllegalByText 需要文本审核 ${currentChatModelEnum.aliasName}")
                    // Every successful partial chunk is checked. first holds the verdict and
                    // second the matched keywords shown when IS_SHOW_ILLEGAL_KEYWORD is on.
                    val isIllegalByText = IllegalHelper.isIllegalByText(text)
                    if (isIllegalByText.first) {
                        notify(false)
                        // askingStop(true) cancels the request and the timers before the reply is
                        // replaced, so no further chunk can rewrite it.
                        askingStop(true)

                        if (isSucceed) {
                            // With DEBUG on, the offending reply stays in the list and a note is
                            // appended instead.
                            if (!LocalConfig.DEBUG) {
                                // The reply is removed and replaced with a warning item; the
                                // return skips the final notify below.
                                adapter.remove(baseMessageModel)

                                if (LocalConfig.IS_SHOW_ILLEGAL_KEYWORD) {
                                    adapter.addData(MessageBuilderHelper.builderReceivedOffendingWords("该内容涉嫌政治、色情、法律等违规，不予显示。如继续提问相关问题超过次数，本平台将收集相关信息及账号信息移交相关部门，请知悉！违规关键词[${isIllegalByText.second}]"))
                                } else {
                                    adapter.addData(MessageBuilderHelper.builderReceivedOffendingWords("该内容涉嫌政治、色情、法律等违规，不予显示。如继续提问相关问题超过次数，本平台将收集相关信息及账号信息移交相关部门，请知悉！"))
                                }

                                adapter.notifyItemChanged(adapter.data.size - 1)
                                Timber.d("getChatGPTBotCallBack actualCall 已停止，停止执行")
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
                Timber.d("getChatGPTBotCallBack actualCall 全部结束3")
                // notify has an empty body.
                notify(true)
                // askingStop(true) clears isAsking and the placeholder before history is saved, so
                // saveChatHistory sees the reply as the last item.
                askingStop(true)

                // 保存当前对话记录
                saveChatHistory()

                // An empty failure text falls back to a generic retry message. The failure arrives
                // here first as a partial pass (done = false), which already stops the bot.
                if (!isSucceed && baseMessageModel.itemType != 10004) {
                    val failedMsg =
                        if (TextUtils.isEmpty(text)) "访问失败，请重试" else text

                    adapter.addData(
                        MessageBuilderHelper.builderReceivedByText(
                            failedMsg
                        )
                    )

                    if (isAtBottom) {
                        scrollToBottom()
                    } else {
                        checkIfScrollToBottomButtonShouldShow()
                    }
                }
            }
            // Refreshes whatever is now last, which may be the reply, the failure text or the
            // warning added in debug mode.
            adapter.notifyItemChanged(adapter.data.size - 1)
        }
    }

    /**
     * Measures the distance left to scroll: range - extent - offset. Example: range 5000, extent
     * 1200, offset 3760 leaves 40, which is within 50, so it returns true. An empty list gives
     * false.
     */
    fun isAtBottom(recyclerView: RecyclerView, threshold: Int = 50): Boolean {
        try {
            // A layout manager that is not a LinearLayoutManager throws, and the catch turns that
            // into false.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                ?: throw IllegalStateException("RecyclerView must use LinearLayoutManager")
            if (layoutManager.itemCount == 0) {
                return false
            }
            val offset = recyclerView.computeVerticalScrollOffset()
            return recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - offset <= threshold
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Replaces the buffered text and schedules a runnable that pushes it to actualCall. Any
     * runnable still pending from the previous chunk is cancelled first, so only the newest text
     * is shown.
     */
    private fun incrementalTextUpdateByHandler(
        chatModelEnum: ChatModelEnum,
        isSucceed: Boolean,
        done: Boolean,
        text: String?
    ) {
        // A null text is ignored.
        if (text == null) {
            return
        }
        val currentTime = System.currentTimeMillis()
        Timber.d("incrementalTextUpdate 距离上次更新: ${currentTime - lastIncrementalTextUpdateTime}毫秒")
        lastIncrementalTextUpdateTime = currentTime


        // Cancels every pending pass. When call sends the done pair, the second call cancels the
        // first call's runnable before it runs, so only the done call's runnable remains.
        updateHandler.removeCallbacksAndMessages(null)
        currentUpdateText.setLength(0)
        currentUpdateText.append(text)
        // 开始执行新的更新
        val length = text.length
        // currentUpdateIndex is shared with ask and persists across chunks. A chunk no longer than
        // the text already shown produces no partial pass.
        val transitionsRunnable = object : Runnable {
            override fun run() {
                try {
                    val runTime = System.currentTimeMillis()

                    // A non-final run within 10 ms of the previous one returns without reposting,
                    // so that update is dropped and waits for the next chunk.
                    if (runTime - lastRunnableTime < 10L && !done) {
                        return
                    }
                    lastRunnableTime = runTime
                    // 还有更多文本要显示
                    if (currentUpdateIndex < length) {
                        // The end index is currentUpdateIndex + (length - currentUpdateIndex),
                        // which equals length, so each pass shows the whole buffered text.
                        // Example: index 2 and text length 5 give substring(0, 5).
                        val substring =
                            currentUpdateText.substring(
                                0,
                                currentUpdateIndex + (length - currentUpdateIndex)
                            )
                        actualCall(chatModelEnum, isSucceed, false, substring)

                        // The index jumps straight to length and the runnable reposts itself after
                        // 50 ms; that repost then reaches the else branch.
                        currentUpdateIndex += (length - currentUpdateIndex)
                        updateHandler.postDelayed(this, 50)
                    } else {
                        // On the final run a partial pass and then a done pass go to actualCall,
                        // so the last text is written and checked before the stop-and-save path
                        // runs.
                        if (done) {
                            actualCall(chatModelEnum, isSucceed, false, text)
                            actualCall(chatModelEnum, isSucceed, true, text)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "增量文本更新失败")
                }
            }
        }

        // Posted even when called on the main thread, so the list is updated in a later
        // message-loop turn.
        updateHandler.post(transitionsRunnable)
    }

    /**
     * Builds the per-request callback. Every handler posts its list work to the main thread and
     * reads the last item. The same object is reused by timeout's fast retry.
     */
    fun getChatGPTBotCallBack(
        ask: String,
        chatmodelEnum: ChatModelEnum
    ): ChatGPTBotCallBack {

        return object :
            ChatGPTBotCallBack {
            /**
             * Search results go into a type 10004 reply; when the placeholder is still last, the
             * placeholder is swapped for an empty reply item and this JSON is not stored on it.
             */
            override fun search(json: String?) {
                super.search(json)
                // Callbacks that arrive after the fragment is detached are ignored.
                if (isDetached) return

                AppUiKit.post {
                    if (adapter.data.size == 0) return@post

                    if (chatGPTBot.isStop()) {
                        return@post
                    }

                    // 找到adapterData中的最后一项
                    val baseMessageModel = adapter.data[adapter.data.size - 1]
                    if (baseMessageModel.itemType == 10004) {
                        baseMessageModel.appendSearchJson(json)

                        adapter.notifyItemChanged(adapter.data.size - 1)
                        if (isAtBottom) {
                            scrollToBottom()
                        } else {
                            checkIfScrollToBottomButtonShouldShow()
                        }

                    } else if (baseMessageModel.itemType == 10001) {
                        // askingStop(false) removes the placeholder without cancelling, so the
                        // request keeps streaming into the new item.
                        askingStop(false)

                        // 创建新的对象，并添加到adapterData中
                        val receivedV2 =
                            MessageBuilderHelper.builderReceivedDynamicMessageByQuickness(
                                "",
                                chatmodelEnum.ordinal,
                                chatmodelEnum.aliasName
                            )
                        adapter.addData(receivedV2)
                    }
                }

            }

            /**
             * askingStop(true) runs first so the placeholder is gone before the error text is
             * appended. A null message falls back to a generic retry text.
             */
            override fun failed(msg: String?) {
                super.failed(msg)
                if (isDetached) return

                AppUiKit.post {
                    askingStop(true)
                    adapter.addData(
                        MessageBuilderHelper.builderReceivedByText(msg ?: "未知错误，请重试！")
                    )
                }
            }

            /**
             * Reasoning updates within 50 ms of the last accepted one are dropped, not queued;
             * reasoningFinished shows the last text received.
             */
            private var lastReasoningText: String? = null

            /**
             * Reasoning text is stored on every call, but the list is refreshed at most once per
             * 50 ms using the fragment-wide lastReasoningUpdateTime.
             */
            override fun reasoning(text: String?) {
                try {
                    super.reasoning(text)
                    if (isDetached) return
                    if (text != null) {
                        lastReasoningText = text
                        Timber.d("getChatGPTBotCallBack reasoning text->%s", text)
                        // 距上次刷新不足50毫秒时跳过刷新
                        val currentTimeMillis = System.currentTimeMillis()
                        // Example: the last refresh was at 1000 ms and this call comes at 1030 ms;
                        // 30 < 50, so only lastReasoningText is updated.
                        if (currentTimeMillis - lastReasoningUpdateTime < 50) {
                            Timber.d("getChatGPTBotCallBack reasoning 停止刷新 ${currentTimeMillis - lastReasoningUpdateTime}")
                        } else {
                            Timber.d("getChatGPTBotCallBack reasoning 开始刷新 ${currentTimeMillis - lastReasoningUpdateTime}")

                            // 更新最后刷新时间
                            lastReasoningUpdateTime = currentTimeMillis
                            // 已停止时不再刷新
                            if (chatGPTBot.isStop()) {
                                return
                            }
                            // Same placeholder handling as search: a type 10004 item receives the
                            // reasoning text, while a placeholder is swapped for an empty reply
                            // item without this text.
                            AppUiKit.post {
                                if (adapter.data.size == 0) return@post

                                if (chatGPTBot.isStop()) {
                                    return@post
                                }

                                // 找到adapterData中的最后一项
                                val baseMessageModel = adapter.data[adapter.data.size - 1]
                                if (baseMessageModel.itemType == 10004) {
                                    // 推理
                                    baseMessageModel.setReasoningMsg(text)

                                    baseMessageModel.setInReasoning(true)

                                    adapter.notifyItemChanged(adapter.data.size - 1)
                                    if (isAtBottom) {
                                        scrollToBottom()
                                    } else {
                                        checkIfScrollToBottomButtonShouldShow()
                                    }

                                } else if (baseMessageModel.itemType == 10001) {
                                    askingStop(false)

                                    // 创建新的对象，并添加到adapterData中
                                    val receivedV2 =
                                        MessageBuilderHelper.builderReceivedDynamicMessageByQuickness(
                                            "",
                                            chatmodelEnum.ordinal,
                                            chatmodelEnum.aliasName
                                        )
                                    adapter.addData(receivedV2)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }


            /**
             * Marks reasoning as done on the reply item, stores the elapsed seconds and writes the
             * last reasoning text, including any text dropped by the 50 ms throttle.
             */
            override fun reasoningFinished(seconds: Double) {
                try {
                    super.reasoningFinished(seconds)
                    if (isDetached) return
                    // A stopped request leaves the item's reasoning state unchanged.
                    if (chatGPTBot.isStop()) {
                        return
                    }

                    AppUiKit.post {
                        if (adapter.data.size == 0) return@post

                        if (chatGPTBot.isStop()) {
                            return@post
                        }

                        // 找到adapterData中的最后一项
                        val baseMessageModel = adapter.data[adapter.data.size - 1]
                        if (baseMessageModel.itemType == 10004) {
                            // 推理完成
                            baseMessageModel.setInReasoning(false)
                            baseMessageModel.setReasoningSeconds(seconds)
                            lastReasoningText?.let { baseMessageModel.setReasoningMsg(it) }

                            adapter.notifyItemChanged(adapter.data.size - 1)
                        }
                        // The scroll check runs even when the last item is not a reply.
                        if (isAtBottom) {
                            scrollToBottom()
                        } else {
                            checkIfScrollToBottomButtonShouldShow()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            /**
             * Entry point for streamed answer text. Null is ignored, non-final chunks are
             * throttled to one per 50 ms, and a final chunk is turned into a partial update
             * followed by a done update.
             */
            override fun call(
                isSucceed: Boolean,
                done: Boolean,
                text: String?
            ) {
                if (text == null) {
                    return
                }

                Timber.d(
                    "getChatGPTBotCallBack call isSucceed->%s done->%s text->%s isStop->%s",
                    isSucceed,
                    done,
                    text,
                    chatGPTBot.isStop()
                )

                if (done) {
                    Timber.d("getChatGPTBotCallBack call 已结束")
                }
                // 记录最近一次非空文本
                if (text.isNotEmpty()) {
                    // Only non-empty text replaces previousUpdateText, which is what gets
                    // displayed.
                    previousUpdateText = text
                }

                // Both updates carry the same text. Because the second cancels the first's pending
                // runnable, the display ends through the done runnable's partial-then-done pair.
                if (done) {
                    // 创建最终调用
                    incrementalTextUpdateByHandler(
                        chatmodelEnum, isSucceed, false, previousUpdateText
                    )
                    // done = true lets this runnable skip the 10 ms gate.
                    incrementalTextUpdateByHandler(
                        chatmodelEnum, isSucceed, true, previousUpdateText
                    )
                } else {
                    // Chunks within 50 ms of the last accepted one are dropped, not queued; the
                    // next accepted chunk shows the latest previousUpdateText.
                    val currentTimeMillis = System.currentTimeMillis()
                    Timber.d("getChatGPTBotCallBack call 距离上次call时间为 ${currentTimeMillis - lastCallTime}毫秒")
                    // 如果大于50毫秒则执行
                    if (currentTimeMillis - lastCallTime > 50) {
                        lastCallTime = currentTimeMillis
                        incrementalTextUpdateByHandler(
                            chatmodelEnum, isSucceed, done, previousUpdateText
                        )
                    }
                }
            }

            /**
             * Quota exhausted. In free mode it stops the request, turns free mode off and switches
             * to charged mode, then shows the V40 VIP or normal tip, or the server message for
             * other modes. Outside free mode only the message is added.
             */
            override fun noCount(msg: String) {
                Timber.d("getChatGPTBotCallBack noCount msg->%s", msg)
                AppUiKit.post {
                    // Reading IS_FREE and flipping it happen together on the main thread, so the
                    // free-to-charged switch and its tip happen once.
                    if (ServerConfig.IS_FREE) {
                        // 停止
                        askingStop(true)
                        notify(false)

                        // 答完标记
                        ServerConfig.IS_FREE = false;

                        // 告知收费了
                        LocalConfig.setChargeModel(true);

                        println("adapter addData by getChatGPTBotCallBack noCount")

                        // 判断模型
                        if (currentChatModelEnum.ordinal == ChatModelEnum.V40.ordinal) {
                            // The VIP check picks between two fixed tips. The return skips
                            // appending the server's own message.
                            if (UserHelper.isVip()) {
                                adapter.addData(
                                    MessageBuilderHelper.builderReceivedByText(
                                        ServerConfig.V40_VIP_NOCOUNT_TIPS
                                    )
                                )
                            } else {
                                adapter.addData(
                                    MessageBuilderHelper.builderReceivedByText(
                                        ServerConfig.V40_NORMAL_NOCOUNT_TIPS
                                    )
                                )
                            }
                            return@post
                        }
                        adapter.addData(
                            MessageBuilderHelper.builderReceivedByText(
                                msg
                            )
                        )
                    } else {
                        adapter.addData(
                            MessageBuilderHelper.builderReceivedByText(
                                msg
                            )
                        )
                    }
                }
            }

            /**
             * The callback's enum decides: ONE_TO_ONE and CONTEXT retry through completionsVFast
             * with the same request text; every other enum stops and reports the timeout.
             */
            override fun timeout() {
                // The callback is captured before posting, so the retry reports to this same
                // object.
                val callBack: ChatGPTBotCallBack = this
                AppUiKit.post {
                    Timber.d("getChatGPTBotCallBack timeout")

                    if (chatmodelEnum.ordinal == ChatModelEnum.ONE_TO_ONE.ordinal || chatmodelEnum.ordinal == ChatModelEnum.CONTEXT.ordinal) {
                        // 超时后使用快速接口重新请求
                        chatGPTBot.completionsVFast(ask, currentChatModelV2Data, callBack)
                    } else {
                        // Unlike the retry path, this branch cancels the request and clears
                        // isAsking.
                        askingStop(true)

                        notify(false)

                        adapter.addData(
                            MessageBuilderHelper.builderReceivedByText(
                                "访问超时，请重试"
                            )
                        )
                    }
                }
            }

            /**
             * Stops the request and shows the fixed phone-binding notice.
             */
            override fun bindPhone() {
                AppUiKit.post {
                    askingStop(true)

                    notify(false)

                    adapter.addData(
                        MessageBuilderHelper.builderReceivedByText(
                            "为响应相关政策要求，软件需要绑定国内有效手机号进行验证，方可正常使用"
                        )
                    )
                }
            }

            /**
             * Stops the request and shows the fixed maintenance notice.
             */
            override fun systemMaintenance() {
                AppUiKit.post {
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
     * 显示正在回答的提示，并定时更新提示文案
     */
    fun askingStart() {
        // isAsking is what send and onSendEvent check to reject new questions until
        // askingStop(true) runs.
        isAsking = true
        // 显示中断回答按钮
        showHideStopChatLayout(true)

        // 当前正在回答数据
        adapter.addData(MessageBuilderHelper.builderReceivedAsking())
        // 滚动到底部
        scrollToBottom()

        // Each tick checks whether the placeholder is still the last item. At tick indices 5, 8
        // and 11 its text changes; once the last item is anything else, the timer cancels itself.
        askingTimer.interval(100, 1000) { index ->
            // 找到adapterData中的最后一项
            val baseMessageModel = adapter.data[adapter.data.size - 1]
            // Only a type 10001 last item counts as the placeholder.
            if (baseMessageModel.itemType == 10001) {
                var result = "";
                var isUpdateUi = true
                when (index) {
                    5L -> {
                        result = "有点难度，正在努力回答...";
                    }

                    8L -> {
                        result = "稍等片刻，码字中...";
                    }

                    11L -> {
                        result = "别急，结果马上出来...";
                    }

                    else -> {
                        isUpdateUi = false;
                    }
                }
                if (isUpdateUi) {
                    // Writes the new wait text into the placeholder and redraws only that row.
                    baseMessageModel.setMsg(result)

                    adapter.notifyItemChanged(adapter.data.size - 1)
                }
            } else {
                // 停止计时器
                askingTimer.cancel();
            }
        }
    }

    // 显示或隐藏聊天停止按钮
    fun showHideStopChatLayout(isShow: Boolean) {
        // Shows the stop control while a question is in progress.
        if (isShow) {
            binding.stopChatLayout.visibility = View.VISIBLE
        } else {
            binding.stopChatLayout.visibility = View.GONE
        }
    }

    /**
     * Set only by askingStart and cleared only by askingStop(true).
     */
    var isAsking = false

    fun getIsAsking(): Boolean {
        return isAsking
    }


    /**
     * 停止回答，并移除正在回答的提示
     */
    fun askingStop(cancel: Boolean = false) {

        // cancel = true ends the request everywhere: it clears flags, stops both timers and stops
        // the bot, the quickness talk, the spider and the translator. cancel = false only removes
        // the placeholder so a reply can take its place.
        if (cancel) {
            // 设置当前不在回答状态
            isAsking = false
            // 隐藏中断回答按钮
            showHideStopChatLayout(false)
            // 停止计时器
            askingTimer.cancel();
            // 停止对话
            QuicknessHelper.stopTalk()
            chatGPTBot.stopTalk();
            SpiderHelper.cancel()
            // 停止联网计时器
            v35NetworkingTimer.cancel()

            BaiduTranslateHelper.cancel()
        }

        // Placeholder removal needs a non-empty list; the cancel work above has already run.
        if (adapter.data.size == 0) {
            return
        }

        // 找到adapterData中的最后一项
        val baseMessageModel = adapter.data[adapter.data.size - 1]
        // Only a trailing 10001 item is removed; any other last item stays.
        if (baseMessageModel.itemType == 10001) {
            Timber.d("移除成功 ASKING")
            adapter.remove(baseMessageModel)
        } else {
            Timber.d("移除失败 itemType ${baseMessageModel.itemType}")
        }
    }

    override fun onFeedbackClick(text: String) {
    }

    /**
     * Opens the same menu popup as onFunctionClick.
     */
    override fun onMoreClick() {
        XPopup.Builder(context)
            .asCustom(MenuListPupop(requireContext()))
            .show()
    }


    /**
     * Re-posts the text as a chat SendEvent, so it passes onSendEvent's visibility and busy checks
     * before reaching send.
     */
    override fun onSendClick(text: String) {
        EventBus.getDefault().post(SendEvent(text, SendEvent.SEND_TYPE_CHAT))
    }

    /**
     * Only V40 does anything. It clears the list without the init item, then adds the intro text
     * and intro image and shows a toast. Other enums and null are ignored.
     */
    override fun onTriggerModelClick(chatModelEnum: ChatModelEnum?) {
        if (chatModelEnum != null && chatModelEnum.ordinal == ChatModelEnum.V40.ordinal) {
            // adapterAdd is false, so no model announcement goes in before the V40 intro.
            triggerModel(
                chatModelEnum,
                adapterAdd = false,
                adapterClear = true,
                adapterAddInit = false,
                id = 5
            )
            adapter.addData(
                MessageBuilderHelper.builderReceivedV40Introduce(
                    "AIChat3.5=高中阶段，AIChat4.0=博士阶段\n" +
                            "AIChat能力提升：\n" +
                            "视觉、代码、数学计算、工具使用、与人的交互、人类专业考试的\n" +
                            "更多比较：\n" +
                            "https://www.zhihu.com/question/595517134/answer/3019891893"
                )
            )
            adapter.addData(
                MessageBuilderHelper.builderReceivedBySingleImage(
                    ServerConfig.IMAGE_V40_INTRODUCE_URL
                )
            )

            ToastUtils.show("已切换到" + chatModelEnum.aliasName)
        }
    }

    override fun onFunctionClick(function: String) {
        XPopup.Builder(context)
            .asCustom(MenuListPupop(requireContext()))
            .show()
    }

    /**
     * Retry takes the same SendEvent route as onSendClick.
     */
    override fun onAgainClick(ask: String) {
        EventBus.getDefault().post(SendEvent(ask, SendEvent.SEND_TYPE_CHAT))
    }

    /**
     * Stops any current playback and download, re-arms the voice helper, then requests audio for
     * each text segment and queues each returned URL with its segment text.
     */
    override fun onVoiceClick(text: String?) {
        super.onVoiceClick(text)

        cancelVoice()
        // resetVoice must follow cancelVoice: cancel sets the cancel flag, and this clears it so
        // the new requests are not cancelled.
        resetVoice()

        text?.apply {
            // One request per segment; the queue order follows the order in which requests
            // succeed. Failures are ignored.
            for (subsection in splitText(this)) {
                voiceHttpHelper.voiceByChat(this@ChatFragmentV4Kt, subsection) {
                    it.success { data ->
                        audioPlayer.addAudioUrl(data.url, subsection)
                    }.error { }
                }
            }
        }
    }


    override fun onPlaybackError(error: String?) {
        Timber.d("onPlaybackError error $error")
        ToastUtils.show("播放失败：${error ?: "未知错误"}")
    }

    /**
     * Only an active player is stopped and released, and only a running voice task is cancelled.
     * An idle fragment is left untouched.
     */
    private fun cancelVoice() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.reset();
            audioPlayer.stopPlayback();
            audioPlayer.release();
        }

        if (voiceHttpHelper.isTaskRunning()) {
            voiceHttpHelper.setCreate(false)
            voiceHttpHelper.setCancel(true)
            voiceHttpHelper.reset()
        }
    }

    /**
     * Sets create on and cancel off before new voice requests are made.
     */
    private fun resetVoice() {
        voiceHttpHelper.setCreate(true)
        voiceHttpHelper.setCancel(false)
        voiceHttpHelper.reset()
    }

    /**
     * Matches single-character strings only: English and full-width full stop, exclamation mark
     * and question mark, plus ASCII and full-width comma. Colons and semicolons do not split.
     */
    private fun isSubsection(text: String): Boolean {
        return when (text) {
            ".", "!", "?", "。", "！", "，", "？", "," -> true
            else -> {
                false
            }
        }
    }

    /**
     * Cuts after each matching punctuation mark and keeps the mark with its segment. Example:
     * "你好，世界。再见" gives ["你好，", "世界。", "再见"]. Segments that are empty after trimming are dropped.
     */
    private fun splitText(text: String): List<String> {
        val result = mutableListOf<String>()
        var buffer = StringBuilder()

        for (char in text) {
            buffer.append(char)

            if (isSubsection(char.toString())) {
                val trimmed = buffer.toString().trim()
                if (trimmed.isNotEmpty()) {
                    result.add(trimmed)
                }
                // A new buffer starts after each cut, so a following space becomes leading
                // whitespace of the next segment and is trimmed away.
                buffer = StringBuilder()
            }
        }

        // 处理剩余部分
        val finalSegment = buffer.toString().trim()
        // Text after the last mark becomes the final segment; trailing whitespace alone is
        // dropped.
        if (finalSegment.isNotEmpty()) {
            result.add(finalSegment)
        }

        return result
    }

    /**
     * Shows the stop button by posting ShowVoiceStopButtonEvent rather than calling showVoiceStop.
     */
    override fun onPlaybackStart(text: String?) {
        Timber.d("onPlaybackStart text $text")

        // 通知显示终止按钮
        EventBus.getDefault().post(ShowVoiceStopButtonEvent())
    }

    /**
     * Resets and releases the player after the queue finishes, then hides the floating stop
     * button.
     */
    override fun onPlaybackComplete() {
        Timber.d("onPlaybackComplete")
        // 重置
        audioPlayer.reset();
        audioPlayer.stopPlayback();
        audioPlayer.release();

        // 隐藏终止按钮
        hideVoiceStop()
    }

    /**
     * Created with the fragment itself as listener when the fragment object is constructed.
     */
    private val audioPlayer: AudioPlayer = AudioPlayer(this)
    /**
     * Starts as NONE. adapterInit loads the stored mode, and triggerModel and setChatModelV2
     * change it.
     */
    private var currentChatModelEnum: ChatModelEnum = ChatModelEnum.NONE;

    override fun onRetryClick(text: String) {
    }

    override fun onRefreshDescriptionImage() {
    }

    override fun handleBackPressed(): Boolean {
        return false
    }

    // 空白状态相关
    private var firstMsg: String = ""
    /**
     * When true, send clears the list and shows a toast before the next question, then resets it.
     */
    var isClearList: Boolean = false
    /**
     * Lets adapterInit restore the mode saved in LocalConfig.
     */
    private var chatModeLocal = true
    /**
     * Set to null by clear when the chat model is cleared. triggerModel reads it to announce
     * ONE_TO_ONE, CONTEXT and NORMAL modes.
     */
    private var currentChatModelData: ChatModelData? = null
    /**
     * Null means no V2 model; regenerate, a model change and clear all reset it. It is passed to
     * every request and context build.
     */
    private var currentChatModelV2Data: ChatModelV2Data? = null

    /**
     * Read by lazyLoad only to choose the adapterInit call.
     */
    private var showEmptyView = true
    /**
     * File items that lazyLoad adds before the first message; null or empty adds nothing.
     */
    private var deepSeekUploadList: ArrayList<DeepSeekUpload>? = null

    /**
     * Created on first use. cancelVoice, resetVoice and onVoiceClick all use this one instance.
     */
    private val voiceHttpHelper: VoiceHttpHelper by lazy {
        VoiceHttpHelper()
    }

    /**
     * Tag shared by showVoiceStop and hideVoiceStop, built from the runtime class name.
     */
    private val floatVoiceStopTag = javaClass.simpleName + "_VoiceStopTag"

    /**
     * 显示播放器终止按钮
     */
    private fun showVoiceStop() {
        // Shows the float only if a view with this tag was already created.
        if (EasyFloat.getFloatView(floatVoiceStopTag) != null) {
            EasyFloat.show(floatVoiceStopTag)
        }
    }

    /**
     * 隐藏播放器终止按钮
     */
    private fun hideVoiceStop() {
        EasyFloat.hide(floatVoiceStopTag)
    }

    /**
     * 当前fragment是否显示
     */
    private var isVisibleCustom = false
    /**
     * Cleared in onStop and set in onStart. Subscribers that check isVisibleCustom ignore events
     * while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        Timber.d("ChatFragmentV4Kt: onStop 执行")
        isVisibleCustom = false
    }

    override fun onStart() {
        super.onStart()
        Timber.d("ChatFragmentV4Kt: onStart 执行")
        isVisibleCustom = true
    }

    /**
     * Logs and returns the onStart/onStop flag; isAdded and isVisible appear only in the log.
     */
    private fun isVisibleCustom(): Boolean {
        val result = isVisibleCustom
        Timber.d("isVisibleCustom() 返回: $result, Fragment isAdded: ${isAdded}, isVisible: ${isVisible}")
        return result
    }

    /**
     * 弹出写作风格选择：简洁、严肃、文艺、口语、幽默，按所选风格发送改写请求
     */
    private fun showWritingStylePopup(content: String) {
        // Each style wraps the content in a fixed rewrite instruction; an unexpected choice falls
        // back to a generic template. The result goes through send, so it is blocked while an
        // answer is in progress.
        val writingStyles = arrayOf("简洁", "严肃", "文艺", "口语", "幽默")
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .asBottomList("请选择写作风格", writingStyles, null) { _, text ->
                val prompt = when (text) {
                    "简洁" -> "请用简洁明了、精炼的风格重写以下内容：\n$content"
                    "严肃" -> "请用严肃正式、专业的风格重写以下内容：\n$content"
                    "文艺" -> "请用文艺优美、富有诗意的风格重写以下内容：\n$content"
                    "口语" -> "请用日常口语化、轻松自然的风格重写以下内容：\n$content"
                    "幽默" -> "请用幽默诙谐、风趣的风格重写以下内容：\n$content"
                    else -> "请用${text}的风格重写以下内容：\n$content"
                }
                send(prompt)
            }
            .show()
    }

    /**
     * 弹出扩写或缩写比例选择，按所选比例发送处理请求
     */
    private fun showExpandShortenPopup(content: String) {
        // The option labels must match the when branches below exactly; any other label uses the
        // generic template.
        val options = arrayOf(
            "扩写至150%",
            "扩写至120%",
            "缩写至80%",
            "缩写至50%"
        )

        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .asBottomList("请选择扩写或缩写比例", options, null) { _, text ->
                val prompt = when (text) {
                    "扩写至150%" -> "请将以下内容扩写到原文的1.5倍长度，增加更多细节和例子，但保持原意：\n$content"
                    "扩写至120%" -> "请将以下内容适当扩写到原文的1.2倍长度，增加一些细节，但保持原意：\n$content"
                    "缩写至80%" -> "请将以下内容缩写到原文的80%长度，去掉不必要的细节，但保持主要观点：\n$content"
                    "缩写至50%" -> "请将以下内容大幅精简到原文的50%长度，只保留最核心的观点：\n$content"
                    else -> "请根据以下内容，按照${text}的要求进行处理：\n$content"
                }

                send(prompt)
            }
            .show()
    }

    /**
     * Lazy so it is created when first used, after the fragment has a context.
     */
    private val layoutManager: WrapContentLinearLayoutManager by lazy {
        WrapContentLinearLayoutManager(context)
    }

    /**
     * Lazy; the adapter is built with the fragment as its event listener.
     */
    val adapter: MessageAdapter by lazy {
        MessageAdapter(this);
    }

    /**
     *  回答完毕
     */
    fun notify(isSucced: Boolean) {
    }

    /**
     * Pastes clipboard text into the input on screen and moves the cursor to the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClipboardEvent(listener: ClipboardEvent) {
        if (!isVisibleCustom()) return

        if (binding.emptyLayout.isVisible) {
            if (::emptyInputView.isInitialized) {
                emptyInputView.setText(listener.text)
                // The selection index equals the pasted length, which setText has just made the
                // field's length.
                emptyInputView.setSelection(listener.text.length)
            }
        } else if (binding.emptyLayout.isGone && ::inputView.isInitialized) {
            inputView.setText(listener.text)
            inputView.setSelection(listener.text.length)
        }
    }

    /**
     * Second entry point for sending: it accepts only chat-type events on a started fragment and
     * repeats the busy check before calling send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendEvent(listener: SendEvent) {
        if (!isVisibleCustom()) return
        if (listener.type != SendEvent.SEND_TYPE_CHAT) return

        Timber.d("onSendEvent type ${listener.type} text ${listener.text}")

        if (isAsking) {
            ToastUtils.show("请等待当前问题回答完毕")
            return
        }

        send(listener.text)
    }

    /**
     * canScrollVertically(1) is false when the list is already at its end, so only a list pinned
     * to the bottom is snapped again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollToBottomEvent(listener: ScrollToBottomEvent) {
        if (!isVisibleCustom()) return

        // 列表无法继续向下滚动时，滚动到底部
        if (!binding.recyclerView.canScrollVertically(1)) {
            scrollToBottom()
        }
    }

    // 清除会话
    fun clear(
        clearData: Boolean,
        clearChatModel: Boolean,
        adapterInit: Boolean,
        stop: Boolean,
    ) {
        // 重置id
        currentChatId = System.currentTimeMillis()

        // 重置联网功能docId
        v35NetworkingDocId = "";

        // 取消任务
        askingStop(true)

        // clear runs in a fixed order: new chat id, reset doc id, askingStop(true), then data
        // clearing. With clearChatModel, setChatModelV2(null) posts TriggerModelEvent, which
        // clears the list again through triggerModel before adapterInit runs.
        if (clearData) {
            adapter.setList(null)
        }
        // 清除对话模型
        if (clearChatModel) {
            currentChatModelData = null
            // 清除对话模型v2
            setChatModelV2(null, adapterInit, 4)
        }

        // adapterInit receives clearChatModel as its isFirst flag, and appends the mode
        // announcement for the current mode.
        if (adapterInit) {
            this.adapterInit(clearChatModel)
        }


        // 检查是否有上传的文件
        if (chatInputV2View.deepSeekUploadList.isNotEmpty()) {
            // Pending attachments are dropped in every clear variant.
            chatInputV2View.clearDeepSeekUploadList(4)
        }
        // 停止会话
        if (stop && adapter.data.size > 0) {
            // Stop never removes anything; it marks a streaming type 10004 reply finished and
            // redraws the whole list.
            val baseMessageModel: BaseMessageModel = adapter.data[adapter.data.size - 1]
            Timber.d("baseMessageModel type ${baseMessageModel.itemType}")
            if (baseMessageModel.itemType == 10004) {
                baseMessageModel.isFinished = true
                adapter.notifyDataSetChanged()
            }
        }


    }

    /**
     * Pads the chat area by the keyboard height so messages stay above it. Inside MainActivity 52
     * dp is subtracted, e.g. a 900 px keyboard at density 3 gives 900 − 156 = 744 px.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyboardHeightListenerEvent(event: KeyboardHeightListenerEvent) {
        if (!isVisibleCustom()) return

        Timber.d("onKeyboardHeightListenerEvent inputLayoutIsMinification $inputLayoutIsMinification")

        val height = event.getHeight()

        keyboardHeight = event.getHeight()

        // dp80 holds 52 dp in pixels inside MainActivity and 0 in any other host activity.
        val dp80 = if (activity != null && activity is MainActivity) {
            SizeUtils.dp2px(52F)
        } else {
            0
        }

        Timber.d("KeyboardHeight height $height")
        Timber.d("KeyboardHeight bottomHeight $dp80")
        binding.chatLayout.setPadding(
            0, 0, 0,
            if (height > 0) height - dp80 else 0
        )

        // Showing the keyboard also removes any tip views.
        if (height > 0) {
            autoHideChatV35Tips()
            autoHideChatV35NetworkTips()
        }
    }

    /**
     * Stamp of the last accepted reasoning refresh, shared by all callbacks this fragment builds.
     */
    private var lastReasoningUpdateTime = 0L

    /**
     * Saves the latest question-and-answer pair under currentChatId, creating the chat record
     * first when it does not exist.
     */
    fun saveChatHistory() {
        Timber.d("saveChatHistory exec")
        // Needs at least two items, because the pair is read from the last two positions.
        if (adapter.data.size < 2) return

        // Everything after the existence check runs inside the HistoryManager callback and reads
        // adapter.data at that point.
        try {
            // 首先检查当前会话记录是否已存在
            HistoryManager.chatHistoryExists(currentChatId) { exists ->
                if (!exists) {
                    // 如果记录不存在，创建新记录
                    HistoryManager.saveChatHistory(
                        currentChatId,
                        currentChatModelEnum,
                    ) { success ->
                        if (!success) {
                            Timber.e("保存聊天历史记录失败")
                        }
                    }
                } else {
                    Timber.d("聊天历史已存在，不创建新记录: chatId=$currentChatId")
                }


                // 从列表中抽取需要单独保存的消息
                val messages = mutableListOf<BaseMessageModel>()
                // Items of types 100030 to 100034 get the current chat id stamped on them and are
                // saved separately from the pair.
                adapter.data.forEachIndexed { index, baseMessageModel ->
                    try {
                        if (baseMessageModel.itemType == 100030 ||
                            baseMessageModel.itemType == 100031 ||
                            baseMessageModel.itemType == 100032 ||
                            baseMessageModel.itemType == 100033 ||
                            baseMessageModel.itemType == 100034
                        ) {
                            // 设置聊天ID
                            baseMessageModel.chatId = currentChatId
                            messages.add(baseMessageModel)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The pair is saved only when the second-to-last item is type 2 and the last is
                // 10002, 10003 or 10004. Any other combination, such as a failure text, saves
                // nothing.
                val sendModel = adapter.data[adapter.data.size - 2]
                val receivedModel = adapter.data[adapter.data.size - 1]
                Timber.d("saveChatHistory send itemType -> ${sendModel.itemType}")
                Timber.d("saveChatHistory received itemType -> ${receivedModel.itemType}")

                // 验证发送和接收消息的类型
                if (sendModel.itemType == 2) {
                    if (receivedModel.itemType == 10003 ||
                        receivedModel.itemType == 10004 ||
                        receivedModel.itemType == 10002
                    ) {
                        // 先保存消息内容，再保存问答对
                        if (messages.isNotEmpty()) {
                            // Extra messages are requested before the pair; both callbacks are
                            // ignored.
                            HistoryManager.saveMessages(messages, currentChatId) { }
                        }

                        // 保存问答对
                        HistoryManager.saveConversationPair(
                            sendModel,
                            receivedModel,
                            currentChatId
                        ) { }
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.e(e, "保存聊天历史时发生错误")
        }
    }

    /**
     * Maps each action label to clear(clearData, clearChatModel, adapterInit, stop). Labels not
     * listed do nothing.
     */
    fun clearAction(actionText: String) {
        when (actionText) {
            // 清除会话不提示
            "清除会话不添加提示" -> {
                // Clears the list without re-initialising the mode.
                clear(true, false, false, false)
            }
            // 清除会话
            "清除会话" -> {
                // Clears the list and re-announces the mode through adapterInit.
                clear(true, false, true, false)
            }

            // 停止会话
            "停止会话" -> {
                // Cancels and marks the reply finished while keeping the list.
                clear(false, false, false, true)
            }

            // 清除对话不提示
            "清除对话模型不添加提示" -> {
                // Also drops both chat models, without re-initialising.
                clear(true, true, false, false)
            }
            // 清除对话
            "清除对话模型" -> {
                // Drops both chat models and re-initialises.
                clear(true, true, true, false)
            }
        }
    }

    /**
     * 当加载历史会话时，触发的回调
     * The event is sticky and queued on the main thread, so a page that registers after it was
     * posted gets it once started; the page that loads it removes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    fun onLoadChatMessageEvent(event: LoadChatMessageEvent) {
        // Replays a saved chat into the list. The mode is switched with a list-clearing
        // triggerModel, the request is stopped, then the saved id and messages are restored.
        Timber.d("onLoadChatMessageEvent 被调用, chatId: ${event.chatHistoryModel.chatId}, 消息数量: ${event.msgList.size}")
        // A stopped fragment returns before removeStickyEvent, so the event stays sticky and is
        // delivered again on the next registration.
        if (!isVisibleCustom()) {
            Timber.e("onLoadChatMessageEvent: Fragment 不可见，退出执行")
            return
        }
        EventBus.getDefault().removeStickyEvent(event)
        Timber.d("onLoadChatMessageEvent: 继续执行, 加载历史消息")
        // The saved ordinal becomes the enum used for the switch below.
        val chatModelEnum = ChatModelEnum.findByOrdinal(event.chatHistoryModel.chatModel)
        if (event.msgList.isEmpty()) {
            Timber.d("onLoadChatMessageEvent: 消息列表为空")
            // With no messages, the mode announcement is allowed; with messages, adapterAdd is
            // false so the saved list is not preceded by an intro.
            triggerModel(
                chatModelEnum,
                adapterAdd = true,
                adapterClear = true,
                adapterAddInit = false,
                id = 10
            )
            clearAction("停止会话")
            // The saved id must be assigned after triggerModel, whose clear step overwrites
            // currentChatId with the current time.
            currentChatId = event.chatHistoryModel.chatId
        } else {
            Timber.d("onLoadChatMessageEvent: 加载 ${event.msgList.size} 条消息")

            triggerModel(
                chatModelEnum,
                adapterAdd = false,
                adapterClear = true,
                adapterAddInit = false,
                id = 10
            )
            clearAction("停止会话")
            currentChatId = event.chatHistoryModel.chatId


            // 清空并设置新数据
            adapter.setList(null)
            // The list is emptied again before the saved messages go in; UploadFileHelper then
            // receives the same list.
            adapter.addData(event.msgList)
            // 重置
            UploadFileHelper.setMessageList(event.msgList)
        }

        // Publishes the loaded mode's title with source 7 so the model label follows the loaded
        // chat.
        Timber.d("onLoadChatMessageEvent: 设置模型名称: ${chatModelEnum.aliasName}")
        // 获取对应的模型名称
        SelectChatModelHelper.lastSelectTitle = chatModelEnum.aliasName
        // 发送模型变更事件
        EventBus.getDefault()
            .post(SetChatModelEvent(chatModelEnum.aliasName, 7))

        // 自动隐藏提示视图
        HandlerAction.HANDLER.postDelayed({
            // Tips are removed 300 ms later, after the list and mode updates above.
            Timber.d("onLoadChatMessageEvent: 延迟执行，隐藏tips")
            autoHideChatV35Tips()
            autoHideChatV35NetworkTips()
        }, 300)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideChatKeyboardEvent(event: HideChatKeyboardEvent) {
        if (!isVisibleCustom()) return
    }

    /**
     * Creates an empty chat record for currentChatId, with the current mode's ordinal, when none
     * exists; failures are only logged.
     */
    fun saveNewChat() {
        try {
            // 首先检查当前会话记录是否已存在
            HistoryManager.chatHistoryExists(currentChatId) { exists ->
                if (!exists) {
                    // 创建新的会话历史记录
                    val chatHistoryModel = ChatHistoryModel(
                        currentChatId,
                        currentChatModelEnum.ordinal,
                    )
                    // The save result is logged and not acted on.
                    val success = chatHistoryModel.save()
                    Timber.d("saveNewChat: 创建新聊天记录 chatId=$currentChatId, 结果=$success")
                } else {
                    Timber.d("saveNewChat: 聊天记录已存在，不创建新记录 chatId=$currentChatId")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "创建新聊天记录失败")
        }
    }

    /**
     * Target of the delayed event from triggerModel in chart mode; replaces the whole list with
     * one chart item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChartModelEvent(event: ChartModelEvent) {
        Timber.d("onChartModelEvent isVisibleCustom $isVisibleCustom")
        if (!isVisibleCustom()) return

        // 图表模型
        adapter.setList(null)
        adapter.addData(MessageBuilderHelper.builderReceivedChart())
    }

    /**
     * Turns both tip flags off and removes any tip views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissChatV35TipsEvent(event: DismissChatTipsEvent) {
        if (!isVisibleCustom()) return

        //隐藏tips
        isShowChatV35Tips = false
        isShowChatV35NetworkTips = false

        autoHideChatV35Tips()
        autoHideChatV35NetworkTips()
    }

    /**
     * Stops playback and any running voice download for a started fragment only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopVoicePlaybackEvent(event: StopVoicePlaybackEvent) {
        if (!isVisibleCustom()) return

        cancelVoice()
    }
}
