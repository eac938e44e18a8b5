/*
 * Streams an AI-written outline for the text passed in the launch intent into a read-only text
 * box, then lets the user edit it, copy it, or hand it to the template screen. initActivity sets
 * up the views and listeners, then starts generation. The ChatHelper.withChat callbacks set the
 * state flags directly and post every view change through mainHandler. isGenerating,
 * generatedContent and isError are shared by those callbacks, the button and onResume.
 * isScrollingEnabled gates auto-scroll: a touch turns it off and resumeScrollRunnable turns it
 * back on after a delay.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.TextKeyListener
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.lifecycleScope

import com.hjq.toast.ToastUtils
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityAiCreateContentBinding
import com.zenvator.aiphotochat.helper.ChatHelper
import com.zenvator.aiphotochat.helper.ChatHolder
import com.yfoo.androidBaseCofig.util.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class AiCreateContentActivity : AppBaseActivity<ActivityAiCreateContentBinding>() {
    /**
     * Becomes true only when the first onMessage arrives, and false on error or end. It guards
     * startGeneratingContent and tells onResume whether to hide the keyboard.
     */
    private var isGenerating = false
    /**
     * Every setText call overwrites this, so it holds the latest text shown, not only the final
     * result. Once it is non-empty, the coroutine will not send another request.
     */
    private var generatedContent = "" // 存储生成的内容
    /**
     * Once true, the bottom button closes the screen instead of opening template selection.
     */
    private var isError = false // 标记生成是否出错
    private var isUserDragging = false

    companion object {
        private const val EXTRA_INITIAL_TEXT = "extra_initial_text"
        private const val RESULT_CONTENT = "result_content"
        /**
         * Milliseconds to wait after a touch ends before auto-scroll turns back on.
         */
        private const val SCROLL_RESUME_DELAY = 5000L // 5秒
        /**
         * Casts context to Activity, so a non-Activity context throws ClassCastException. The
         * result comes back to the caller under requestCode.
         */
        fun start(context: Context, initialText: String = "", requestCode: Int) {
            val intent = Intent(context, AiCreateContentActivity::class.java)
            intent.putExtra(EXTRA_INITIAL_TEXT, initialText)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // 设置软键盘模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // The text watcher is installed before the initial text is set, so setting that text
        // already counts as growth and scrolls to the bottom.
        setupUI()
        setupListeners()
        setupTextWatcher()

        // 初始化编辑框
        val initialText = intent.getStringExtra(EXTRA_INITIAL_TEXT) ?: ""
        if (initialText.isNotEmpty()) {
            // This text shows only until the first streamed message replaces it.
            binding.textView.setText(initialText)
        }
        hideKeyboard()
        // Editing stays off until generation completes, and error handling never turns it back on.
        disableEditing()
        startGeneratingContent()
    }

    private fun setupUI() {
        binding.tvTitle.text = "内容正在生成中..."
        binding.progress.visibility = View.VISIBLE
        binding.btn.isEnabled = false
    }

    /**
     * Length recorded just before each change, so afterTextChanged can tell growth from shrinking.
     * For example, going from "ab" to "abc" compares 3 with 2 and scrolls.
     */
    private var previousTextLength = 0

    private fun setupTextWatcher() {
        binding.textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 记录变化前的文本长度
                previousTextLength = s?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 如果文本长度增加（即有新内容添加），则滚动到底部
                val currentTextLength = s?.length ?: 0
                // Only growth scrolls; deleting text while editing leaves the scroll position
                // alone.
                if (currentTextLength > previousTextLength) {
                    // 只有在启用滚动时才滚动
                    if (isScrollingEnabled) {
                        scrollToBottom()
                    }

                }
                // This is updated even when no scroll happens, so the next comparison starts from
                // the current length.
                previousTextLength = currentTextLength
            }
        })
    }

    // 添加滚动到底部的方法
    private fun scrollToBottom() {
        // 使用 post 确保在布局完成后执行滚动
        binding.nestedScrollView.post {
            // Posting defers the scroll until the new text has been laid out, so fullScroll
            // reaches the real bottom.
            binding.nestedScrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun setupListeners() {
        // The button stays disabled while generating. After completion it passes the current,
        // possibly hand-edited, text rather than generatedContent.
        binding.btn.setOnClickListener {
            if (isError) {
                finish()
                return@setOnClickListener
            }
            // 直接使用当前EditText中的文本内容
            PPTTemplateSelectActivity.start(context, binding.textView.text.toString())
        }


        binding.back.setOnClickListener {
            finish()
        }

        binding.copy.setOnClickListener {
            // 复制 PPT 内容
            Utils.putTextIntoClip(this, binding.textView.text.toString())
            ToastUtils.show("已复制")
        }
        // A touch down cancels any pending resume and stops auto-scroll. Up or cancel restarts the
        // 5000 ms timer, removing any pending one first so repeated touches do not stack
        // runnables. Returning false lets the scroll view still scroll.
        binding.nestedScrollView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isUserDragging = true
                    mainHandler.removeCallbacks(resumeScrollRunnable)
                    isScrollingEnabled = false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isUserDragging = false
                    // 用户停止拖动后，等待 5 秒后恢复自动滚动
                    mainHandler.removeCallbacks(resumeScrollRunnable)
                    mainHandler.postDelayed(resumeScrollRunnable, SCROLL_RESUME_DELAY)
                }
            }

            // 返回 false 允许其他触摸事件继续传递
            false
        }
    }

    private fun startGeneratingContent() {
        // isGenerating only turns true at the first message, so this check alone does not stop a
        // second call made before any text arrives.
        if (isGenerating) return

        // 初始化界面状态
        updateUIForGenerating()

        val chatHolder = ChatHolder()

        lifecycleScope.launch(Dispatchers.IO) {
            // Checked again inside the coroutine; if content already exists, no new request is
            // made.
            if (!isGenerating && generatedContent.isEmpty()) {
                val initialText = intent.getStringExtra(EXTRA_INITIAL_TEXT) ?: ""
                ChatHelper.withChat(
                    "glm-4-airx", createChatMessages(initialText), mainHandler, chatHolder,
                    onStart = {
                        mainHandler.post {
                            updateUIForGenerating()
                        }
                    },
                    onMessage = { text ->
                        isGenerating = true
                        val processedText = processText(text)
                        mainHandler.post {
                            setText(processedText)
                        }
                    },
                    onError = { error ->
                        isGenerating = false
                        val processedText = processText(error)
                        mainHandler.post {
                            setText("$processedText\n 生成错误")
                            handleGenerationError()
                        }
                    },
                    onEnd = { result ->
                        isGenerating = false
                        generatedContent = processText(result)
                        mainHandler.post {
                            setText(generatedContent)
                            updateUIForCompletion()
                        }
                    }
                )
            }
        }
    }

    /**
     * Builds two role/content objects: the fixed system prompt first, then the user message
     * carrying the intent text (possibly empty).
     */
    private fun createChatMessages(initialText: String): JSONArray {
        return JSONArray().apply {
            // System message
            put(JSONObject().apply {
                put("role", "system")
                put("content", getPptPrompt())
            })
            // User message
            put(JSONObject().apply {
                put("role", "user")
                put("content", initialText)
            })
        }
    }

    private fun processText(text: String): String {
        // Turns the two characters backslash and n into a real line break. For example, a,
        // backslash, n, b becomes "a", newline, "b".
        return text.replace("\\n", "\n")
    }

    private fun updateUIForGenerating() {
        with(binding) {
            progress.visibility = View.VISIBLE
            btn.isEnabled = false
            tvTitle.text = "内容正在生成中..."
        }
    }

    /**
     * The only path that enables editing and the continue button with its normal label.
     */
    private fun updateUIForCompletion() {
        with(binding) {
            progress.visibility = View.GONE
            btn.isEnabled = true
            tvTitle.text = "PPT大纲-生成完成"
            // 启用编辑功能
            enableEditing()
        }
    }

    private fun handleGenerationError() {
        // Set before the views change, so a button tap handled after this call closes the screen.
        isError = true
        with(binding) {
            progress.visibility = View.GONE
            btn.isEnabled = true
            tvTitle.text = "生成失败"
            btn.text = "关闭"
        }
    }

    /**
     * Shared by the generation callbacks and the scroll-resume timer, and cleared in onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Only re-enables the flag; nothing scrolls until the text next changes.
     */
    private val resumeScrollRunnable = Runnable { isScrollingEnabled = true }


    fun setText(text: String) {
        binding.textView.setText(text)
        // Overwrites generatedContent with whatever is shown, including error text.
        generatedContent = text
        // The text watcher may also scroll for the same change, so one update can queue two
        // scrolls.
        if (isScrollingEnabled){
            // 自动滚动到底部
            scrollToBottom()
        }
    }

    /**
     * System prompt fixing the heading levels. Its template has four ## sections, each with three
     * ### items, each of those with three #### items, and two "- " lines under each ####.
     */
    private fun getPptPrompt(): String {
        return "我希望你根据我提供的内容生成论文，以下格式中 ## 为章节、###为大纲、####为小纲、- 为根据\"小纲\"补充的回答，必须对小纲进行回答，严格要求必须有2个以上章节，严格要求每个小纲必须有2个以上的回答，如果内容不足允许根据内容进行创作，严格按照以下格式输出：\n" +
                "\n" +
                "# 标题\n" +
                "\n" +
                "## 1\n" +
                "### 1.1\n" +
                "#### 1.1.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 1.1.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 1.1.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "### 1.2\n" +
                "#### 1.2.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 1.2.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 1.2.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "### 1.3\n" +
                "#### 1.3.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 1.3.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 1.3.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "## 2\n" +
                "### 2.1\n" +
                "#### 2.1.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 2.1.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 2.1.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "### 2.2\n" +
                "#### 2.2.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 2.2.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 2.2.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "### 2.3\n" +
                "#### 2.3.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 2.3.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 2.3.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "## 3\n" +
                "### 3.1\n" +
                "#### 3.1.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 3.1.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 3.1.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "### 3.2\n" +
                "#### 3.2.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 3.2.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 3.2.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "### 3.3\n" +
                "#### 3.3.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 3.3.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 3.3.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "## 4\n" +
                "### 4.1\n" +
                "#### 4.1.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 4.1.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 4.1.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "### 4.2\n" +
                "#### 4.2.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 4.2.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 4.2.3\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "### 4.3\n" +
                "#### 4.3.1\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 4.3.2\n" +
                "- \n" +
                "- \n" +
                "\n" +
                "#### 4.3.3\n" +
                "- \n" +
                "- "
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued text updates and the pending scroll resume so none run after the views are
        // gone.
        mainHandler.removeCallbacksAndMessages(null)
    }


    private fun disableEditing() {
        binding.textView.apply {
            // Turning focus off keeps the keyboard from opening, and a null keyListener blocks
            // typing.
            isFocusable = false
            isFocusableInTouchMode = false
            isCursorVisible = false
            keyListener = null
        }
    }

    private fun enableEditing() {
        binding.textView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            isCursorVisible = true
            // Restores key input. The click listener below is needed because focus alone does not
            // bring the keyboard up.
            keyListener = TextKeyListener.getInstance()

            // 添加点击监听以显示输入法
            setOnClickListener {
                requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the text view's window token, so it acts on the window holding that view.
        imm.hideSoftInputFromWindow(binding.textView.windowToken, 0)
    }
    override fun onResume() {
        super.onResume()
        // Hides the keyboard only while text is streaming; after completion the user may be
        // editing.
        if (isGenerating) {
            hideKeyboard()
        }
    }
    /**
     * Starts true, so output scrolls automatically until the user touches the scroll view.
     */
    private var isScrollingEnabled = true
}
