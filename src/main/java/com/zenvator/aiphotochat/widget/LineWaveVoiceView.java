/*
 * Draws a recording indicator: a text label centred in the view, with LINE_COUNT vertical bars
 * mirrored on each side, the first bar nearest the text. startRecord resets the bars and posts
 * updateRunnable. Every UPDATE_INTERVAL ms the runnable pushes a random amplitude in at the inner
 * end, drops the outermost one and redraws, so the pattern appears to travel outward. stopRecord
 * cancels the runnable and flattens the bars; detaching only cancels it.
 */
package com.zenvator.aiphotochat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.Random;

/**
 * 录音时的声波条：文字居中，左右两侧各一排竖线，录音中每 100 ms 向外滚动一格。
 */
public class LineWaveVoiceView extends View {

    private static final int LINE_COUNT = 12;
    private static final long UPDATE_INTERVAL = 100;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always holds LINE_COUNT values in the range 0.2 to 1.0. Each tick adds one at the front and
     * removes one at the back, and resetAmplitudes refills the list with 0.2.
     */
    private final LinkedList<Float> amplitudes = new LinkedList<>();
    private final Random random = new Random();
    private final float density;

    private String text = "";
    private boolean isRecording = false;

    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without posting again once recording has stopped.
            if (!isRecording) return;
            amplitudes.addFirst(0.2f + random.nextFloat() * 0.8f);
            amplitudes.removeLast();
            invalidate();
            postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#4B7BF5"));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        resetAmplitudes();
    }

    private void resetAmplitudes() {
        amplitudes.clear();
        for (int i = 0; i < LINE_COUNT; i++) {
            amplitudes.add(0.2f);
        }
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void startRecord() {
        // A second start would post the runnable again, and both copies would repost themselves,
        // doubling the tick rate; so it is ignored.
        if (isRecording) return;
        isRecording = true;
        resetAmplitudes();
        post(updateRunnable);
    }

    public void stopRecord() {
        isRecording = false;
        removeCallbacks(updateRunnable);
        resetAmplitudes();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending ticks so the runnable stops posting to a detached view; isRecording is
        // left as it was.
        removeCallbacks(updateRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 40 dp unless the parent's spec says otherwise. Width takes the spec
        // size unless the spec is unspecified.
        int height = resolveSize((int) (40 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Bars start 8 dp beyond the text's half width and are spaced 6 dp apart. For example, at
        // density 2 with text 100 px wide, the first pair sits 50 + 16 = 66 px from the centre and
        // the twelfth 66 + 11 * 12 = 198 px.
        float textHalf = textPaint.measureText(text) / 2f + 8 * density;
        float gap = 6 * density;
        // The 2 dp margin keeps a full-amplitude bar, including its round caps of half the 2 dp
        // stroke, inside the view.
        float maxHalfHeight = getHeight() / 2f - 2 * density;
        int i = 0;
        for (Float amplitude : amplitudes) {
            float half = maxHalfHeight * amplitude;
            float offset = textHalf + i * gap;
            canvas.drawLine(centerX - offset, centerY - half, centerX - offset, centerY + half, linePaint);
            canvas.drawLine(centerX + offset, centerY - half, centerX + offset, centerY + half, linePaint);
            i++;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // centerY.
        canvas.drawText(text, centerX, centerY - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
