/*
 * Clips its background and children to a rounded rectangle the size of the view and strokes a 1 dp
 * border along it. The constructors create the paint, then read the cornerRadius attribute, which
 * defaults to 4 dp. onSizeChanged rebuilds rectF and the clip path. draw and dispatchDraw each
 * save the canvas, clip, paint and restore it, so the clip does not leak into later drawing.
 */
package com.zenvator.aiphotochat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.helper.Dpi;

public final class RoundedLinearLayout extends LinearLayout {
    /**
     * Rounds 4 dp to whole pixels, e.g. density 2.75 gives 11.5, truncated to 11.
     */
    public float cornerRadius = (int) (4 * Dpi.density(getContext()) + 0.5f);

    public final Path path = new Path();

    public final Paint borderPaint;

    public RectF rectF;


    /**
     * Needs borderPaint to exist already, which is why both constructors create it first.
     */
    public void initAttr(AttributeSet attrs) {
        borderPaint.setColor(getResources().getColor(R.color.border_color));
        borderPaint.setStyle(Paint.Style.STROKE);
        // 1 dp rounded the same way, e.g. density 2.75 gives 3 px.
        borderPaint.setStrokeWidth((int) (1 * Dpi.density(getContext()) + 0.5f));

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedLinearLayout);
        // Keeps the 4 dp default unless the layout sets the attribute.
        cornerRadius = typedArray.getDimension(R.styleable.RoundedLinearLayout_cornerRadius, cornerRadius);
        typedArray.recycle();

    }


    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint();
        initAttr(attrs);
    }


    public RoundedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint = new Paint();
        initAttr(attrs);
    }

    /**
     * Must be called again after rectF or cornerRadius changes, or the clip keeps the old shape.
     */
    public void resize() {
        path.reset();
        if (rectF != null) {
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        path.close();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.clipPath(path);
        if (rectF != null) {
            // Drawn before the children, so children can cover the border here.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        // super.draw runs dispatchDraw, so this second stroke lands on top of the children. The
        // stroke is centred on the bounds, so its outer half falls outside the clip.
        if (rectF != null) {
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        rectF = new RectF(0, 0, w, h);
        resize();
    }

    /**
     * No invalidate is called, so the new colour shows only on the next redraw.
     */
    public final void setPaintColor(int color) {
        borderPaint.setColor(color);
    }
}
