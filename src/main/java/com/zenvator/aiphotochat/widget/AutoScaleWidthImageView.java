/*
 * Measures the image so its height follows the drawable's aspect ratio at the width the parent
 * offers, which keeps every image the same width. When there is no drawable, or it reports no
 * minimum size, normal ImageView measuring applies.
 */
package com.zenvator.aiphotochat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoScaleWidthImageView extends AppCompatImageView {
    public AutoScaleWidthImageView(Context context) {
        this(context, null);
    }

    public AutoScaleWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取图片时根据所占View宽度来计算比例,确保所有图片宽度一致，并根据图片的原宽高比，确定最终大小
        Drawable drawable = getDrawable();

        if (drawable != null) {
            int imageWidth = drawable.getMinimumWidth();
            int imageHeight = drawable.getMinimumHeight();
            // A zero width gives Infinity or NaN in float division, not an exception, and the
            // check below keeps that value from being used.
            float scaleRatio = (float) imageHeight / (float) imageWidth;

            int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (imageWidth > 0 && imageHeight > 0) {
                // For example, a 400x300 drawable in a 1080 px wide spec gives ratio 0.75 and an
                // exact height of 810 px.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (viewWidth * scaleRatio), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
