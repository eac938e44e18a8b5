/*
 * Bottom popup that shows AI-generated text while it streams in. Callers open it with showPopup,
 * or let setText open it on the first chunk, then use start for the progress state, setText for
 * each update, and end or setError to finish. start, end, setError and setText all use binding,
 * which is assigned only in onCreate. The button invokes onNext, or dismisses the popup once an
 * error has been set. A touch listener tracks dragging so that auto-scroll does not pull the view
 * away from a user who is reading.
 */
package com.zenvator.aiphotochat.popupDialogx

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.databinding.PopupAiCreateContentBinding

class AiCreateContentPopup(context: Context) : BottomPopupView(context) {
    private lateinit var binding : PopupAiCreateContentBinding

    // 用户是否正在拖动内容
    private var isUserDragging = false

    private var onShowListener:(() -> Unit) = {}
    private var onNext:(() -> Unit) = {}


    override fun getImplLayoutId(): Int {
        return R.layout.popup_ai_create_content
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupAiCreateContentBinding.bind(popupImplView)
        binding.btn.setOnClickListener {
            // After setError(true), the button closes the popup instead of advancing.
            if (isError){
                dismiss()
                return@setOnClickListener
            }

            onNext.invoke()
        }
        binding.tvTitle.text = "生成完成"
        binding.nestedScrollView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 触控按下时，标记为用户正在拖动
                    isUserDragging = true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 触控抬起或取消时，标记为拖动结束
                    isUserDragging = false
                }
            }
            false // 不消费触控事件，让默认的触控处理继续执行
        }
    }

    override fun onShow() {
        super.onShow()
        onShowListener.invoke()

    }

    fun showPopup( onShowListener:(() -> Unit), onNext:(() -> Unit) ) {


        // The cast requires an Activity context. The height is 85% of the screen, so 2000 px gives
        // 1700.
        val windowManager: WindowManager = (context as Activity).windowManager
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        val screenHeight = point.y


        XPopup.Builder(context)
            .popupHeight((screenHeight * 0.85).toInt())
            .asCustom(this)
            .show()



        this.onShowListener = onShowListener
        this.onNext = onNext

    }

    fun start(){

        binding.progress.visibility = View.VISIBLE
        binding.btn.isEnabled = false
        binding.tvTitle.text = "内容正在生成中..."

    }

    fun end(){
        binding.progress.visibility = View.GONE

        binding.btn.isEnabled = true
        binding.tvTitle.text = "生成完成"

    }
    private var isError = false
    /**
     * The failure texts and button state are applied whatever the flag is; only isError changes
     * what the button does.
     */
    fun setError(isError:Boolean){

        this.isError = isError
        binding.progress.visibility = View.GONE

        binding.btn.isEnabled = true
        binding.tvTitle.text = "生成失败"
        binding.btn.text = "关闭对话"
    }

    @SuppressLint("SetTextI18n")
    fun setText(text: String){

        if (!isShow){
            // Reopens with the stored callbacks, so a dismissed popup reappears on the next chunk.
            showPopup(onShowListener, onNext)
        }
        binding.textView.setText(text)
        if (!isUserDragging){
            // Posted so the scroll runs after the new text is laid out; it is skipped while the
            // user's finger is down.
            Handler(Looper.getMainLooper()).post {
                binding.nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    }


}
