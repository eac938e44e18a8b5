// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: a
// horizontally scrolling row of the adapter's titles with its indicator drawn beneath them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator pagerIndicator;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private float scrollPivotX = 0.5f;
    private int selectedIndex;
    private final List<PositionData> positions = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    /** Where, as a fraction of the width, the selected title is scrolled to (0 left, 1 right). */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (getParent() != null) init();
    }

    public IPagerIndicator getPagerIndicator() {
        return pagerIndicator;
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    private void init() {
        removeAllViews();
        positions.clear();
        pagerIndicator = null;
        if (adapter == null) return;
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(getContext());
        pagerIndicator = adapter.getIndicator(getContext());
        if (pagerIndicator instanceof View) {
            content.addView((View) pagerIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titleContainer = new LinearLayout(getContext());
        // This stub has no adjust mode, so titles always wrap their content in a scrolling row,
        // while the library's setAdjustMode(true) spreads them evenly over the width.
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                titleContainer.addView((View) titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectTitles(Math.min(selectedIndex, Math.max(count - 1, 0)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        // 标题排好后把位置交给指示器
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = child.getLeft();
            data.mTop = child.getTop();
            data.mRight = child.getRight();
            data.mBottom = child.getBottom();
            int textWidth = child instanceof TextView
                    ? (int) ((TextView) child).getPaint().measureText(((TextView) child).getText().toString())
                    : child.getWidth();
            // In this stub, content bounds come from the measured text of a TextView child and
            // from the full child width otherwise. The library asks an IMeasurablePagerTitleView
            // for its content edges and else uses the child's own left and right.
            data.mContentLeft = data.horizontalCenter() - textWidth / 2;
            data.mContentRight = data.mContentLeft + textWidth;
            positions.add(data);
        }
        if (pagerIndicator != null) pagerIndicator.onPositionDataProvide(positions);
        if (changed) scrollToTitle(selectedIndex, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the indicator follows the swipe in this stub, while the library also scrolls the
        // title strip as the page moves and calls each title's onEnter and onLeave.
        if (pagerIndicator != null) pagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        selectTitles(position);
        scrollToTitle(position, true);
        if (pagerIndicator != null) pagerIndicator.onPageSelected(position);
    }

    private void selectTitles(int position) {
        selectedIndex = position;
        if (titleContainer == null) return;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) titleView.onSelected(i, count);
            else titleView.onDeselected(i, count);
        }
    }

    private void scrollToTitle(int position, boolean smooth) {
        if (scrollView == null || position < 0 || position >= positions.size()) return;
        int x = (int) (positions.get(position).horizontalCenter() - scrollView.getWidth() * scrollPivotX);
        if (smooth) scrollView.smoothScrollTo(x, 0);
        else scrollView.scrollTo(x, 0);
    }
}
