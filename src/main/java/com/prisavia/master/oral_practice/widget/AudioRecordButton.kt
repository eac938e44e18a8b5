/*
 * A press-and-hold button that turns touch events into start, cancel and finish calls on an
 * optional OnRecordListener and relabels itself to match. isRecording marks a gesture that began
 * with ACTION_DOWN. isWantCancel tracks whether the finger is currently past the cancel line. Both
 * flags are reset when the gesture ends.
 */
package com.prisavia.master.oral_practice.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.prisavia.master.oral_practice.utils.DpUtils

/**
 * 按住说话按钮：按下开始录音，松开结束，按住时手指上滑超过一段距离后松开则取消
 */
class AudioRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    interface OnRecordListener {
        fun onStartCapture()
        fun onCancelCapture()
        fun onFinishCapture()
    }

    private var onRecordListener: OnRecordListener? = null
    private var isRecording = false
    private var isWantCancel = false

    init {
        text = TEXT_NORMAL
    }

    fun setOnRecordListener(listener: OnRecordListener?) {
        onRecordListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isRecording = true
                isWantCancel = false
                isPressed = true
                text = TEXT_RECORDING
                onRecordListener?.onStartCapture()
            }

            MotionEvent.ACTION_MOVE -> {
                if (isRecording) {
                    // event.y is measured from the view's top, so it goes negative above the
                    // button. At density 3 the finger must be more than 150 px above the top.
                    // Sliding back down clears the cancel state.
                    isWantCancel = event.y < -DpUtils.dp(CANCEL_DISTANCE_DP)
                    text = if (isWantCancel) TEXT_WANT_CANCEL else TEXT_RECORDING
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isRecording) {
                    isRecording = false
                    // A system ACTION_CANCEL always cancels, wherever the finger is.
                    if (isWantCancel || event.action == MotionEvent.ACTION_CANCEL) {
                        onRecordListener?.onCancelCapture()
                    } else {
                        onRecordListener?.onFinishCapture()
                    }
                }
                isWantCancel = false
                isPressed = false
                text = TEXT_NORMAL
            }
        }
        // Returning true for every event keeps this gesture's later MOVE and UP events coming to
        // this view.
        return true
    }

    companion object {
        private const val CANCEL_DISTANCE_DP = 50
        private const val TEXT_NORMAL = "按住 说话"
        private const val TEXT_RECORDING = "松开 发送"
        private const val TEXT_WANT_CANCEL = "松开手指 取消发送"
    }
}
