/*
 * Lets the user enter a writing topic, pick a category and a length, and then open the chat screen
 * in writing mode with a prompt built from those choices. Tapping a category or length option
 * recolours it and stores its text in the selection fields, and buildPrompt and
 * getGenerateOutlineAsk later read those fields. Once the input reaches two characters, an AI
 * button appears. It sends the topic to chatGPTBot and writes the reply back into etInput through
 * the callback from createChatGPTCallback. The text watcher and touch listeners on etInput cap the
 * length at 1000 characters, keep the counter current, and let the field scroll inside the outer
 * scroll view.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import com.alibaba.fastjson.JSONArray
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.config.ChatGPTBot
import com.zenvator.aiphotochat.config.ChatGPTBotCallBack
import com.zenvator.aiphotochat.config.ChatGPTConfig
import com.zenvator.aiphotochat.databinding.ActivityWritingCultureBinding
import com.zenvator.aiphotochat.utils.UiKit
import timber.log.Timber

/**
 * Selection state lives in four fields that start at the default constants, and the first option
 * of each row overwrites them during initUI.
 */
class AiWritingCultureActivity : AppBaseActivity<ActivityWritingCultureBinding>() {

    companion object {
        // 颜色常量
        private const val COLOR_SELECTED = "#0052CC"
        private const val COLOR_DEFAULT = Color.BLACK

        // 配置常量
        private const val MAX_CHAR_COUNT = 1000
        private const val MAX_OUTLINE_LENGTH = 50
        /**
         * The AI button is hidden below this many characters, so one character hides it and two
         * show it.
         */
        private const val MIN_CHAR_COUNT_FOR_AI_HELP = 2
        /**
         * Matched exactly against the selected category text, so picking the option with this text
         * leaves the category name out of both prompts.
         */
        private const val DEFAULT_CATEGORY = "通用"
        private const val DEFAULT_NUMBER = "无限"
        /**
         * A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
         * added before starting.
         */
        fun start(context: Context) {
            val intent = Intent(context, AiWritingCultureActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Remembered so that the next selection can reset this view's colour to black, which keeps one
     * highlighted option per row.
     */
    private var currentSelectedNumberTextView: ShapeTextView? = null
    private var currentSelectedTextView: ShapeTextView? = null
    private var selectedText: String = DEFAULT_CATEGORY
    private var selectedNumber: String = DEFAULT_NUMBER

    /**
     * Created on first use and shared by generateOutline and the callback, which asks this same
     * instance whether it has been stopped.
     */
    private val chatGPTBot: ChatGPTBot by lazy { ChatGPTBot() }

    override fun initActivity(savedInstanceState: Bundle?) {
        initUI()
    }

    private fun initUI() {
        // Category and length selection run last, so the default highlights are applied after
        // every listener is attached.
        setupListeners()
        setupScrollControl()
        setupTextCounter()
        setupClearButton()
        setupCategorySelection()
        setupNumberSelection()
    }

    private fun setupListeners() = with(binding) {
        // 初始隐藏AI帮写按钮
        AiHelpsYouFillIn.visibility = View.GONE

        // 返回按钮
        back.setOnClickListener { finish() }

        // 清除按钮
        clear.setOnClickListener { etInput.setText("") }

        // AI帮写按钮点击事件 - 生成大纲

        AiHelpsYouFillIn.setOnClickListener {
            generateOutline(etInput.text.toString())

        }
        // 发送按钮点击事件
        send.setOnClickListener {
            // The prompt and the raw input go to the chat screen as separate arguments, and the
            // prompt reflects whichever category and length are selected at the moment of the tap.
            val prompt = buildPrompt()
            ChatActivityV4Kt.start(this@AiWritingCultureActivity, etInput.text.toString(),prompt,  isWriting = true)
        }
        //ai生成PPT
        llAiPpt.setOnClickListener {
            NoteDetailActivity.start(this@AiWritingCultureActivity)
        }
        //AI简历
        llAiResume.setOnClickListener {
            ToastUtils.show("下个版本开通")
        }
        //画海报
        llPoster.setOnClickListener {
            ToastUtils.show("下个版本开通")
        }
        //足迹
        llFootprint.setOnClickListener {
            ChatHistoryActivity.start(this@AiWritingCultureActivity)
        }
        llAiEssay.setOnClickListener {
            // Focusing the field alone does not bring up the keyboard, so it is requested
            // explicitly with SHOW_IMPLICIT.
            etInput.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT)
        }
        textView1.setOnClickListener {
            ChatActivityV4Kt.start(this@AiWritingCultureActivity, "帮我写一份大学生实习 个人介绍", isWriting = true)
        }
        textView2.setOnClickListener {
            ChatActivityV4Kt.start(this@AiWritingCultureActivity, "帮我把个人经历写成 简历用语", isWriting = true)
        }
        textView3.setOnClickListener {
            ChatActivityV4Kt.start(this@AiWritingCultureActivity, "帮我写一份新人部门会议的 发言稿", isWriting = true)
        }
        // 输入框监听
        setupTextCounter()
        setupScrollControl()
    }

    // 初始化数量选择（默认选中第一个）
    private fun setupNumberSelection() = with(binding) {
        // The first length option becomes the default selection, which replaces DEFAULT_NUMBER
        // with that view's text.
        setupShapeTextViews(number) { textView ->
            selectNumberTextView(textView)
        }
        // 默认选中第一个数量选项
        findFirstShapeTextView(number)?.let { selectNumberTextView(it) }
    }

    // 初始化分类选择（默认选中第一个）
    private fun setupCategorySelection() = with(binding) {
        // 主分类（linearLayout）
        setupShapeTextViews(linearLayout) { textView ->
            selectTextView(textView)
        }
        // 副分类（linearLayout2）
        setupShapeTextViews(linearLayout2) { textView ->
            selectTextView(textView)
        }
        // 默认选中主分类第一个
        findFirstShapeTextView(linearLayout)?.let { selectTextView(it) }
    }
    // 通用ShapeTextView遍历处理
    private fun setupShapeTextViews(
        layout: LinearLayout,
        onClickAction: (ShapeTextView) -> Unit
    ) {
        // Only direct children are scanned, so an option nested inside another layout gets no
        // click listener.
        for (i in 0 until layout.childCount) {
            val view = layout.getChildAt(i)
            if (view is ShapeTextView) {
                view.setOnClickListener { onClickAction(view) }
            }
        }
    }

    // 选择数量项处理
    private fun selectNumberTextView(textView: ShapeTextView) {
        currentSelectedNumberTextView?.setTextColor(COLOR_DEFAULT)
        textView.setTextColor(Color.parseColor(COLOR_SELECTED))
        currentSelectedNumberTextView = textView
        // The view's visible text becomes the length wording that buildPrompt inserts.
        selectedNumber = textView.text.toString()
    }

    // 选择分类项处理
    private fun selectTextView(textView: ShapeTextView) {
        currentSelectedTextView?.setTextColor(COLOR_DEFAULT)
        textView.setTextColor(Color.parseColor(COLOR_SELECTED))
        currentSelectedTextView = textView
        selectedText = textView.text.toString()
    }

    // 获取布局中的第一个ShapeTextView（用于默认选中）
    private fun findFirstShapeTextView(layout: LinearLayout): ShapeTextView? {
        return if (layout.childCount > 0) {
            // Returns null when the first child is not a ShapeTextView, and then no default is
            // selected and the field keeps its constant value.
            layout.getChildAt(0) as? ShapeTextView
        } else null
    }


    private fun setupClearButton() {
        binding.clear.setOnClickListener {
            binding.etInput.setText("")
        }
    }

    private fun setupTextCounter() = with(binding) {
        etInput.addTextChangedListener(object : TextWatcher {
            // The length before each edit is kept so the limit toast fires only when an edit
            // crosses 1000, not on every later edit.
            private var previousLength = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousLength = s?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val currentLength = s?.length ?: 0

                // 处理字数限制
                handleTextLengthLimit(s, currentLength, previousLength)

                // 更新UI状态
                AiHelpsYouFillIn.visibility = if (currentLength < MIN_CHAR_COUNT_FOR_AI_HELP) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // 更新字数统计
                updateCharCount(etInput, showCount)
            }
        })
    }

    private fun handleTextLengthLimit(s: Editable?, currentLength: Int, previousLength: Int) {
        if (currentLength > MAX_CHAR_COUNT) {
            // 只有在之前未超过限制时才显示提示
            if (previousLength <= MAX_CHAR_COUNT) {
                ToastUtils.show("字数不得超过${MAX_CHAR_COUNT}字")
            }

            // 截断超出上限的部分
            s?.let {
                val cursorPos = binding.etInput.selectionStart
                // Deleting inside afterTextChanged triggers the watcher again, and that nested
                // pass sees exactly 1000 characters and changes nothing.
                it.delete(MAX_CHAR_COUNT, it.length)

                // 如果删除后光标位置超出范围，重置光标
                if (cursorPos > MAX_CHAR_COUNT) {
                    binding.etInput.setSelection(MAX_CHAR_COUNT)
                }

            }
        }
    }

    private fun updateCharCount(editText: EditText, counterText: TextView) {
        val length = editText.text.length
        counterText.text = "$length/${MAX_CHAR_COUNT}"
        counterText.setTextColor(
            getColor(if (length > 900) android.R.color.holo_red_light else android.R.color.darker_gray)
        )
    }

    private fun setupScrollControl() {
        val editText = binding.etInput
        // The scroll view is looked up by resource name at runtime and may be null, and in that
        // case the outside-tap handling below is skipped.
        val scrollView = findViewById<NestedScrollView>(
            resources.getIdentifier("nestedScrollView", "id", packageName)
        )

        // EditText触摸监听
        editText.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops the scroll view from taking over the gesture, so dragging inside the
                    // field scrolls the field's own text.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    editText.requestFocus()
                }
                MotionEvent.ACTION_UP -> {
                    // On release, control goes back to the parent only when the text fits, so a
                    // short field does not block page scrolling.
                    if (!isScrollable(editText)) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false lets the EditText still handle the touch, which keeps caret
            // placement and selection working.
            false
        }

        // 焦点监听
        editText.setOnFocusChangeListener { v, hasFocus ->
            v.parent.requestDisallowInterceptTouchEvent(hasFocus)
        }

        // NestedScrollView触摸监听
        scrollView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && editText.hasFocus()) {
                val outRect = Rect()
                editText.getGlobalVisibleRect(outRect)
                // Raw screen coordinates are compared with the global visible rect, so a tap
                // anywhere outside the field clears its focus, and the focus listener then
                // releases the parent.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    editText.clearFocus()
                }
            }
            false
        }
    }

    private fun isScrollable(editText: EditText): Boolean {
        val lineCount = editText.layout?.lineCount ?: 0
        // Uses integer division, so a 300px field with 50px lines shows 6 lines and 7 laid-out
        // lines count as scrollable. Before layout the line count is 0, which gives false.
        val visibleLines = editText.height / editText.lineHeight
        return lineCount > visibleLines
    }

    /**
     * 生成文章大纲
     */
    private fun generateOutline(input: String) {
        // Only an empty string is rejected, so input made only of whitespace is still sent.
        if (input.isEmpty()) {
            ToastUtils.show("写作主题为空，无法生成文章大纲")
            return
        }


        // The popup can be closed with Back but not by tapping outside it. It is passed to the
        // callback, which dismisses it.
        val loadingPopup = XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading("正在生成中...")
            .show()
        // The selected category is built into the system message, and the input is sent as the
        // user message.
        val ask = "我的内容是$input"
        chatGPTBot.completionsV35(
            getGenerateOutlineAsk(ask, selectedText),
            null,
            createChatGPTCallback(loadingPopup),
            false,
            false,
            "主题"
        )

    }

    private fun createChatGPTCallback(loadingPopup: BasePopupView) =
        object : ChatGPTBotCallBack {
            override fun call(isSucceed: Boolean, done: Boolean, text: String?) {
                Timber.d("ChatGPTBotCallBack call isSucceed->%s done->%s text->%s ", isSucceed, done, text)
                // The stop state is checked again inside the posted block, because the bot can be
                // stopped between this check and the time the block runs.
                if (chatGPTBot.isStop()) {
                    Timber.d(
                        "ChatGPTBotCallBack 已停止，停止执行"
                    )

                    return
                }
                UiKit.post {
                    if (chatGPTBot.isStop()) {
                        Timber.d(
                            "ChatGPTBotCallBack 已停止，停止执行"
                        )

                        return@post
                    }
                    // A successful reply with done false leaves the loading popup open. The popup
                    // closes on a failure or on the final chunk.
                    if (!isSucceed || (isSucceed && done)) {
                        dismissLoadingPopup(loadingPopup)
                    }
                    // Each non-null text replaces the whole field and puts the caret at its end,
                    // so the final callback decides the content.
                    text?.let {
                        binding.etInput.setText(it)
                        binding.etInput.setSelection(it.length)
                    }


                }
            }

            // Only closes the popup, with no message shown to the user.
            override fun noCount(msg: String?) {
                Timber.d("ChatGPTBotCallBack noCount msg->%s", msg)
                UiKit.post {
                    dismissLoadingPopup(loadingPopup)

                }
            }

            override fun timeout() {
                Timber.d("ChatGPTBotCallBack timeout")
                UiKit.post {
                    dismissLoadingPopup(loadingPopup)
                    // Skips the dialog when the activity is finishing or destroyed, because it
                    // would need a live window.
                    if (!isFinishing && !isDestroyed) {
                        showErrorDialog()
                    }
                }
            }

            override fun systemMaintenance() {
                UiKit.post {
                    dismissLoadingPopup(loadingPopup)
                    if (!isFinishing && !isDestroyed) {
                        ChatGPTConfig.showSystemMaintenanceTips(context)
                    }
                }
            }

            override fun bindPhone() {

            }

        }

    private fun dismissLoadingPopup(popup: BasePopupView) {
        // Checking isShow lets several callbacks call this without dismissing the same popup
        // twice.
        if (popup.isShow) {
            popup.dismiss()
        }
    }

    private fun showErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("生成失败，请重试")
            .setPositiveButton("确定", null)
            .show()
    }
    private fun getGenerateOutlineAsk(ask: String, selectedItem: String?): String {
        // The system message is added first and the user message second, and the array is
        // serialised as the message list for completionsV35.
        val array = JSONArray()

        val systemContent = if (selectedItem == DEFAULT_CATEGORY) {
            "根据我提供的内容,帮我生成一段主题,字数不超过50字"
        } else {
            "根据我提供的内容,帮我生成一段${selectedItem}主题,字数不超过50字"
        }

        array.add(chatGPTBot.createSystem(systemContent))
        array.add(chatGPTBot.createUser(ask))

        return array.toJSONString()
    }
    private fun buildPrompt(): String {
        // The selected length is inserted in both branches. The category name replaces the generic
        // article wording unless the default category is chosen, and the text ends with the topic
        // label and a newline.
        return if (selectedText == DEFAULT_CATEGORY) {
            "根据我提供的主题,帮我生成一篇字数$selectedNumber" +
                    "的文章\n我的主题是:"
        } else {
            "根据我提供的主题,帮我生成一篇字数$selectedNumber" +
                    "的${selectedText}\n我的主题是:"
        }
    }
}
