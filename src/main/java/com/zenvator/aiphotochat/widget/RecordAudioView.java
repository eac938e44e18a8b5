/*
 * Turns a button's touch stream into record start, stop and cancel callbacks on
 * IRecordAudioListener. A press asks onRecordPrepare and, if allowed, marks recording and calls
 * onRecordStart. While recording, moves report each entry into the slid-up zone once. Lifting
 * stops the recording, or cancels it if the finger was in that zone or the gesture was cancelled.
 * invokeStop ends a recording from outside using the same flags, so whichever comes first, it or
 * the lift, delivers the single stop.
 */
package com.zenvator.aiphotochat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 按住说话按钮：按下开始录音，松开结束，按住上滑超过按钮高度后松开则取消。
 */
public class RecordAudioView extends AppCompatButton {

    public interface IRecordAudioListener {
        /**
         * 按下时询问能否开始（如录音权限），返回 false 则本次不录音
         */
        boolean onRecordPrepare();

        /**
         * 开始录音
         */
        String onRecordStart();

        /**
         * 正常结束（松开手指或 invokeStop）
         */
        boolean onRecordStop();

        /**
         * 上滑后松开，取消本次录音
         */
        boolean onRecordCancel();

        /**
         * 录音中手指滑出按钮上方
         */
        void onSlideTop();

        /**
         * 手指按下
         */
        void onFingerPress();
    }

    private IRecordAudioListener listener;
    /**
     * Set only when onRecordPrepare allowed the press. Every later callback is gated on it, so a
     * refused press produces no move, stop or cancel calls.
     */
    private boolean isRecording = false;
    private boolean isSlideTop = false;

    public RecordAudioView(Context context) {
        super(context);
    }

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecordAudioListener(IRecordAudioListener listener) {
        this.listener = listener;
    }

    /**
     * 从外部结束录音（如到达最长时长）。不在录音中时什么也不做，
     * 所以监听器的 onRecordStop 里再调用本方法也不会重入。
     */
    public void invokeStop() {
        if (!isRecording) return;
        isRecording = false;
        isSlideTop = false;
        if (listener != null) listener.onRecordStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or when disabled, the view handles touches as a plain button.
        if (listener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                listener.onFingerPress();
                if (listener.onRecordPrepare()) {
                    isRecording = true;
                    isSlideTop = false;
                    listener.onRecordStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // The threshold is one full button height above the top edge. With a 48 px
                    // button, y = -50 counts as slid up and y = -40 does not.
                    boolean top = event.getY() < -getHeight();
                    // Fires only on the transition into the zone. Sliding back down clears
                    // isSlideTop, so a lift there stops normally.
                    if (top && !isSlideTop) {
                        listener.onSlideTop();
                    }
                    isSlideTop = top;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (isRecording) {
                    // A system cancel, such as a parent taking over the gesture, discards the
                    // recording like an upward slide.
                    boolean cancel = isSlideTop || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                    // Flags are cleared before the listener runs, so a callback that calls
                    // invokeStop finds no recording and returns.
                    isRecording = false;
                    isSlideTop = false;
                    if (cancel) {
                        listener.onRecordCancel();
                    } else {
                        listener.onRecordStop();
                    }
                }
                // Only a real lift counts as a click for click listeners and accessibility.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
