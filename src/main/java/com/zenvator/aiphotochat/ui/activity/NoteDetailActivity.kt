/*
 * Screen where the user enters up to 1000 characters of topic text, can have the chat bot rewrite
 * it as a short PPT theme, picks a language and a style, and then opens AiCreateContentActivity
 * with a combined prompt. Every edit goes through one TextWatcher path: it trims overflow, shows
 * or hides the AI help button, and refreshes the counter. The AI help path shows a loading popup,
 * sends a two-message ChatML array, and receives results in a callback that re-posts onto the UI
 * through UiKit.post and overwrites the input. selectedLanguage and selectedStyle are set by the
 * popups and later read by ppt(). The template grid is filled once with at most 10 randomly picked
 * templates.
 */
package com.zenvator.aiphotochat.ui.activity

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSONArray
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.config.ChatGPTBot
import com.zenvator.aiphotochat.config.ChatGPTBotCallBack
import com.zenvator.aiphotochat.config.ChatGPTConfig
import com.zenvator.aiphotochat.databinding.ActivityNoteDetailBinding
import com.zenvator.aiphotochat.ext.startActivityByCls
import com.zenvator.aiphotochat.helper.PPTHttpHelper
import com.zenvator.aiphotochat.model.PPTTempleteData
import com.zenvator.aiphotochat.ui.adapter.PPTTempleteAdapter
import com.zenvator.aiphotochat.utils.UiKit

import timber.log.Timber

class NoteDetailActivity : AppBaseActivity<ActivityNoteDetailBinding>() {

    companion object {
        /**
         * Passed to AiCreateContentActivity.start as the request code when the PPT screen is
         * opened.
         */
        private const val REQUEST_CODE_AI_CREATE = 1001
        /**
         * Only used as the denominator in the counter text; the trimming in handleTextLengthLimit
         * uses the literal 1000.
         */
        private const val MAX_CHAR_COUNT = 1000
        /**
         * With 0 or 1 characters the AI help button is hidden; from 2 characters on it is shown.
         */
        private const val MIN_CHAR_COUNT_FOR_AI_HELP = 2

        fun start(context: Context) {
            context.startActivityByCls(NoteDetailActivity::class.java)
        }
    }

    private var selectedText = "通用"
    /**
     * Default choices, replaced when the user picks an entry in the bottom-list popups.
     */
    private var selectedLanguage = "中文"
    private var selectedStyle = "政务"
    /**
     * Created on first use in generateOutline; the callback polls its isStop() state before
     * applying any result.
     */
    private val chatGPTBot by lazy {
        ChatGPTBot()
    }
    /**
     * The same instance is bound to the recycler and filled by the template request, so the
     * fetched data lands in the visible grid.
     */
    private val adapter by lazy {
        PPTTempleteAdapter()
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        initUI()
    }

    private fun initUI() {
        setupListeners()
        setupTextCounter()
        setupClearButton()
        setupScrollControl()
    }




    private fun setupTextCounter() {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            // Recorded before each edit so afterTextChanged can tell whether this edit is the one
            // that first crossed the limit.
            private var previousLength = 0

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                previousLength = s?.length ?: 0
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0

                // Deleting the overflow re-enters this watcher, and that nested pass sees the
                // trimmed length of 1000 and makes no further deletion.
                handleTextLengthLimit(s, length, previousLength)
                // Uses the length captured before trimming, which is always at least the trimmed
                // length, so the threshold of 2 gives the same result either way.
                binding.AiHelpsYouFillIn.visibility = if (length < MIN_CHAR_COUNT_FOR_AI_HELP) View.GONE else View.VISIBLE
                // Reads the EditText directly rather than the captured length, so the counter
                // shows the length after any trimming.
                updateCharCount(binding.etInput, binding.showCount)
            }
        })
    }

    /**
     * Writes "length/1000" and turns the text red above 900, e.g. 901 is red while 900 stays gray.
     */
    private fun updateCharCount(editText: EditText, counterText: TextView) {
        val length = editText.text.length
        counterText.text = "$length/$MAX_CHAR_COUNT"

        // 根据输入字符长度改变字数显示的颜色
        val color = if (length > 900) android.R.color.holo_red_light else android.R.color.darker_gray
        counterText.setTextColor(getColor(color))
    }

    private fun setupScrollControl() {
        val editText: AppCompatEditText = binding.etInput
        // Looks the view up by resource name at runtime; if the layout has no such id the result
        // is null and the outer touch listener below is skipped.
        val nestedScrollView: NestedScrollView? = findViewById(
            resources.getIdentifier("nestedScrollView", "id", packageName)
        )

        editText.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // On press the parent is told not to intercept, so drags scroll the text
                    // inside the field instead of the page.
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    editText.requestFocus()
                }
                MotionEvent.ACTION_UP -> {
                    // On release, interception is handed back only when the content fits, so a
                    // scrollable field keeps its drags.
                    if (!editText.isScrollable()) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself for cursor placement
            // and selection.
            false
        }

        // Keeps interception tied to focus: while the field is focused the parent does not take
        // its gestures.
        editText.setOnFocusChangeListener { view, hasFocus ->
            view.parent.requestDisallowInterceptTouchEvent(hasFocus)
        }

        // A press on the page outside the field clears focus, and the focus listener then lets the
        // page scroll again.
        nestedScrollView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (editText.hasFocus()) {
                    val rect = Rect()
                    editText.getGlobalVisibleRect(rect)
                    // Both rectangles use screen coordinates: the global visible rect and the raw
                    // event position.
                    if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        editText.clearFocus()
                    }
                }
            }
            // Not consuming the event leaves normal scrolling of the NestedScrollView intact.
            false
        }
    }

    private fun EditText.isScrollable(): Boolean {
        // True when the laid-out lines exceed the lines that fit, e.g. height 300 and lineHeight
        // 50 allow 6 lines, so 7 lines count as scrollable; with no layout yet the count is 0 and
        // the result is false.
        return (this.layout?.lineCount ?: 0) > this.height / this.lineHeight
    }

    /**
     * For example, at 998 characters a paste that makes 1005 shows the toast once, removes
     * characters 1000 to 1004, and moves a cursor at 1005 back to 1000.
     */
    private fun handleTextLengthLimit(s: Editable?, currentLength: Int, previousLength: Int) {
        if (currentLength > 1000) {
            // 第一次超过1000字时显示Toast
            if (previousLength <= 1000) {
                ToastUtils.show("字数不得超过1000字")
            }
            // 截取前1000个字符
            s?.let {
                // The cursor is read before the deletion because it can end up beyond the new
                // length; clamping it to 1000 keeps it inside the text.
                val cursorPosition = binding.etInput.selectionStart
                it.delete(1000, it.length)
                if (cursorPosition > 1000) {
                    binding.etInput.setSelection(1000)
                }
            }
        }
    }

    private fun setupListeners() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.clear.setOnClickListener {
            binding.etInput.setText("")
        }

        // Starts hidden until the watcher sees at least MIN_CHAR_COUNT_FOR_AI_HELP characters.
        binding.AiHelpsYouFillIn.visibility = View.GONE
        binding.AiHelpsYouFillIn.setOnClickListener {
            val text = binding.etInput.text.toString()
            generateOutline(text)
        }

        binding.send.setOnClickListener {
            generatePpt()
        }


        binding.language.setOnClickListener {
            showLanguagePopup()
        }

        binding.style.setOnClickListener {
            showStylePopup()
        }

        setupTextCounter()
        setupScrollControl()

        binding.recycler.apply {
            this.layoutManager = GridLayoutManager(this@NoteDetailActivity,2)
            this.adapter = this@NoteDetailActivity.adapter
        }


        // Requests templates with "all" for both filters; on failure the callback returns early
        // and the grid stays empty.
        PPTHttpHelper.pptGetTemplete(this,
            "all", "all") { it ->
            if (it.isFailure) {
                return@pptGetTemplete
            }

            println("pptGetTemplete %s ${it.data.size}")

            // For example, 25 templates are shuffled and the first 10 are kept; 10 or fewer are
            // used as-is, in their order.
            val list: List<PPTTempleteData> = if (it.data.size > 10) {
                val shuffled = it.data.shuffled()
                shuffled.take(10)
            } else {
                it.data
            }

            // Appends the templates to the adapter's data.
            adapter.addData(list)
        }
    }



    private fun showLanguagePopup() {
        val languages = arrayOf("中文", "英文")
        XPopup.Builder(this)
            .asBottomList(
                "请选择语言", languages, null,
                languages.indexOf(selectedLanguage)
            ) { _, text ->
                selectedLanguage = text
                ToastUtils.show("已选择语言：$text")
            }.show()
    }

    private fun showStylePopup() {
        val styles = arrayOf(
            "政务/端庄",
            "商务/现代",
            "插画/卡通",
            "简约/扁平",
            "创意/炫酷",
            "奢华/时尚",
            "喜庆/节日",
            "科技/智能",
            "清新/可爱",
            "复古/国风"
        )
        // The default "政务" is not one of these entries, so its index is -1 until the user picks a
        // style.
        XPopup.Builder(this)
            .asBottomList(
                "请选择风格", styles, null,
                styles.indexOf(selectedStyle)
            ) { _, text ->
                selectedStyle = text
                ToastUtils.show("已选择风格：$text")
            }.show()
    }




    /**
     * Only empty input is rejected here; the visible button already needs at least 2 characters,
     * so this guards direct calls.
     */
    private fun generateOutline(generatedText: String) {
        if (generatedText.isEmpty()) {
            ToastUtils.show("请输入文字")
            return
        }
        // Touching outside cannot dismiss the popup but back can; the callback closes it on
        // failure, completion, timeout, no count or maintenance.
        val loadingPopup = XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading("正在生成中...")
        loadingPopup.show()

        //生成大纲
        val json = getGenerateOutlineAsk("我的内容是$generatedText")
        chatGPTBot.completionsV35(
            json,
            null,
            createChatGPTCallback(loadingPopup),
            false,
            false,
            "主题"
        )
    }

    /**
     * Builds a JSON array holding a system message that asks for a PPT theme of at most 50
     * characters, followed by the user message, and returns it serialized as a string.
     */
    private fun getGenerateOutlineAsk(ask: String): String {
        val chatMLRole = JSONArray()
        //系统设置
        chatMLRole.add(chatGPTBot.createSystem("根据我提供的内容,帮我生成一段PPT主题,字数不超过50字"))
        //问题
        chatMLRole.add(chatGPTBot.createUser(ask))
        return chatMLRole.toJSONString()
    }

    /**
     * The callback may arrive off the main thread, so every UI change goes through UiKit.post.
     */
    private fun createChatGPTCallback(loadingPopup: BasePopupView): ChatGPTBotCallBack {
        return object : ChatGPTBotCallBack {
            override fun call(isSucceed: Boolean, done: Boolean, text: String?) {
                Timber.d("ChatGPTBotCallBack call isSucceed->%s done->%s text->%s ", isSucceed, done, text)
                // Checked once before posting and again inside the post, since a stop can happen
                // between the two.
                if (chatGPTBot.isStop()) {
                    //处于停止状态
                    Timber.d("ChatGPTBotCallBack 已停止，停止执行")
                    return
                }
                UiKit.post {
                    if (chatGPTBot.isStop()) {
                        //处于停止状态
                        Timber.d("ChatGPTBotCallBack 已停止，停止执行")
                        return@post
                    }
                    // 失败时关闭加载提示框
                    if (isSucceed == false) {
                        dismissLoadingPopup(loadingPopup)
                    }
                    //真正生成完毕回调
                    if (isSucceed == true && done == true) {
                        dismissLoadingPopup(loadingPopup)
                    }
                    // Each non-null text replaces the whole input and moves the cursor to its end,
                    // so partial results show up as they come.
                    if (text != null) {
                        binding.etInput.setText(text)
                        binding.etInput.setSelection(text.length)
                    }
                }
            }

            override fun noCount(msg: String?) {
                Timber.d("ChatGPTBotCallBack noCount msg->%s", msg)
                UiKit.post {
                    dismissLoadingPopup(loadingPopup)
                }
            }

            /**
             * The error dialog is only shown while the activity is alive, since a dialog cannot be
             * attached to a finishing or destroyed activity.
             */
            override fun timeout() {
                Timber.d("ChatGPTBotCallBack timeout")
                UiKit.post {
                    dismissLoadingPopup(loadingPopup)
                    //显示一个框，提示生成失败，请重新生成
                    if (!isFinishing && !isDestroyed) {
                        showErrorDialog()
                    }
                }
            }

            override fun bindPhone() {
            }

            /**
             * Closes the popup and shows the shared maintenance notice, again only while the
             * activity is alive.
             */
            override fun systemMaintenance() {
                UiKit.post {
                    dismissLoadingPopup(loadingPopup)
                    if (!isFinishing && !isDestroyed) {
                        ChatGPTConfig.showSystemMaintenanceTips(context)
                    }
                }
            }
        }
    }

    /**
     * The isShow check lets several callback paths close the popup without a second dismiss.
     */
    private fun dismissLoadingPopup(loadingPopup: BasePopupView) {
        if (loadingPopup.isShow) {
            loadingPopup.dismiss()
        }
    }

    private fun showErrorDialog() {
        // A null listener on the positive button means the button only closes the dialog.
        AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("生成失败，请重试")
            .setPositiveButton("确定", null)
            .show()
    }

    private fun setupClearButton() {
        binding.clear.setOnClickListener {
            binding.etInput.setText("")
        }
    }

    // 生成PPT之前，检验是否符合标准
    private fun generatePpt() {
        // Empty input and input under 5 characters each get their own toast; for example, "abcd"
        // has 4 characters and is rejected.
        if (binding.etInput.text?.length == 0) {
            Toast.makeText(
                this,
                "内容不能为空",
                Toast.LENGTH_SHORT
            ).show()
        } else
        if (binding.etInput.text.toString().length < 5) {
            Toast.makeText(
                this,
                "内容不能少于5字",
                Toast.LENGTH_SHORT
            ).show()
        }else {
           ppt()
        }
    }

    /**
     * Asks for Markdown with # for the title, ## for chapters, ### for outlines, #### for
     * sub-outlines and "-" for answers, and lays out four chapters of three outlines, each with
     * three sub-outlines of two answer lines.
     */
    private val pptPrompt = "我希望你根据我提供的内容生成论文，以下格式中 ## 为章节、###为大纲、####为小纲、- 为根据\"小纲\"补充的回答，必须对小纲进行回答，严格要求必须有2个以上章节，严格要求每个小纲必须有2个以上的回答，如果内容不足允许根据内容进行创作，严格按照以下格式输出：\n" +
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

    /**
     * Repeats the checks from generatePpt, so the method rejects short input even when called on
     * its own.
     */
    private fun ppt() {
        val inputText = binding.etInput.text.toString()
        if (inputText.isEmpty()) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        if (inputText.length < 5) {
            Toast.makeText(this, "内容不能少于5字", Toast.LENGTH_SHORT).show()
            return
        }

        // With the defaults this becomes "语言:中文,风格:政务", and the input text is added after "这是主题:".
        val s = "语言:$selectedLanguage,风格:$selectedStyle"
        ToastUtils.show("使用$selectedLanguage, $selectedStyle" + "创建PPT")
        // The request code is passed along with the combined prompt so the opened screen can be
        // matched to this request.
        AiCreateContentActivity.start(
            this,
            "${s}这是主题:${inputText}", REQUEST_CODE_AI_CREATE
        )
    }
}
