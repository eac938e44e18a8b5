/*
 * Tracks whether a touch gesture is in progress and passes every dispatched touch event to an
 * optional listener before the RecyclerView handles it.
 */
package com.zenvator.aiphotochat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {


    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True from ACTION_DOWN through later MOVE events.
     */
    private boolean isTouched = false;

    public boolean isTouched() { return isTouched; }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            isTouched = true;
        } else if (e.getAction() != MotionEvent.ACTION_MOVE) {
            isTouched = false;
        }
        if (mOnDispatchTouchEventListener != null) {
            // The listener only observes the event; it cannot change or stop the dispatch.
            mOnDispatchTouchEventListener.onDispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }


    OnDispatchTouchEventListener mOnDispatchTouchEventListener;

    public interface OnDispatchTouchEventListener {

        void onDispatchTouchEvent(MotionEvent e);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener onDispatchTouchEventListener) {
        this.mOnDispatchTouchEventListener = onDispatchTouchEventListener;
    }

}
