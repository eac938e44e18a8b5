// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: a line under
// the current title, moved between titles by onPageScrolled.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line as wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line as wide as the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line of lineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private float yOffset;
    private float roundRadius;
    private List<Integer> colors = new ArrayList<>();
    private List<PositionData> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int lastPosition;
    private float lastOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        onPageScrolled(lastPosition, lastOffset, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastPosition = position;
        lastOffset = positionOffset;
        if (positions.isEmpty()) return;
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // The line moves linearly between titles, while MagicIndicator's line also runs its left
        // and right edges through start and end interpolators (linear by default) and shifts them
        // by an xOffset.
        float left = startOf(current) + (startOf(next) - startOf(current)) * positionOffset;
        float right = endOf(current) + (endOf(next) - endOf(current)) * positionOffset;
        float bottom = getHeight() - yOffset;
        lineRect.set(left, bottom - lineHeight, right, bottom);
        // The colour jumps to the current page's entry, while MagicIndicator blends the current
        // and next colours by positionOffset.
        if (!colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    private float startOf(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) return data.mContentLeft;
        if (mode == MODE_EXACTLY) return data.horizontalCenter() - lineWidth / 2;
        return data.mLeft;
    }

    private float endOf(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) return data.mContentRight;
        if (mode == MODE_EXACTLY) return data.horizontalCenter() + lineWidth / 2;
        return data.mRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
