/*
 * Gives a typewriter effect. A runnable on the main looper starts when the view is attached and
 * stops when it is detached. Every 160 ms it reveals one more character of chatText with a
 * trailing block cursor, shows the full text once the end is reached, and notifies an optional
 * callback. Callers set or append text to extend what remains to reveal. setChatTextInitialize
 * restarts from zero, while the other setters keep the current index.
 */
package com.zenvator.aiphotochat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import timber.log.Timber;

public class ChatTextView extends AppCompatTextView {

    private String chatText = "";
    /**
     * Count of characters already shown; the runnable grows it toward drawLength.
     */
    private int drawIndex = 0;
    private int drawLength = 0;


    private Handler handler = new Handler(Looper.getMainLooper());


    public SetTextCall mSetTextCall;

    public interface SetTextCall {
        public void call();
    }

    public void setSetTextCall(SetTextCall setTextCall) {
        mSetTextCall = setTextCall;
    }

    private Runnable drawTextRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawIndex < drawLength) {
                drawIndex++;
                // For example, with chatText "Hello" and drawIndex now 2, the view shows "He▂".
                setText(chatText.substring(0, drawIndex) + "▂");
                if (drawIndex == drawLength) {
                    //如结束，则显示完整文字
                    setText(chatText);
                }
                if (mSetTextCall != null) {
                    mSetTextCall.call();
                }
            }
            // Reschedules itself even when nothing is left to draw, so text appended later is
            // picked up until the view is detached.
            handler.postDelayed(this, 160L);
        }
    };


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(drawTextRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so the runnable no longer updates a view that is off screen.
        handler.removeCallbacks(drawTextRunnable);
    }


    public ChatTextView(Context context) {
        super(context);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChatText(String txt) {
        Timber.d("setChatText exec");
        chatText = txt;
        // drawIndex is kept, so if the new text is shorter than what is already shown, the loop's
        // condition fails and nothing more is drawn.
        drawLength = txt.length();
    }

    public void appendChatText(String txt) {
        chatText += txt;
        drawLength = chatText.length();
    }

    public void setChatTextFinished() {
        // Moves to one before the end so the next tick shows the full text without the cursor,
        // e.g. length 10 sets index 9 and the next tick reaches 10.
        drawIndex = drawLength - 1;
    }

    public void setChatTextInitialize(String txt) {
        Timber.d("setChatTextInitialize exec");
        drawIndex = 0;
        chatText = txt;
        drawLength = txt.length();
    }
}
