// Stand-in for XPopup (com.lxj.xpopup), not served here: menu list placed under a view (atView + asAttachList).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;
    private final int bindItemLayoutId;

    /** bindItemLayoutId: row layout holding an ImageView and a TextView, 0 for the built-in row. */
    public AttachListPopupView(@NonNull Context context, String[] data, int[] iconIds,
                               OnSelectListener selectListener, int bindItemLayoutId) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    protected void initPopupContent() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackground(cardBackground());
        list.setPadding(0, dp(6), 0, dp(6));
        for (int i = 0; i < data.length; i++) {
            View row;
            if (bindItemLayoutId != 0) {
                row = LayoutInflater.from(getContext()).inflate(bindItemLayoutId, list, false);
            } else {
                LinearLayout line = new LinearLayout(getContext());
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setPadding(dp(16), dp(10), dp(24), dp(10));
                ImageView icon = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(20), dp(20));
                lp.rightMargin = dp(10);
                line.addView(icon, lp);
                line.addView(new TextView(getContext()));
                row = line;
            }
            TextView text = find(row, TextView.class);
            if (text != null) text.setText(data[i]);
            ImageView icon = find(row, ImageView.class);
            if (icon != null) {
                if (iconIds != null && i < iconIds.length) icon.setImageResource(iconIds[i]);
                else icon.setVisibility(GONE);
            }
            final int position = i;
            row.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                dismiss();
            });
            list.addView(row);
        }
        addView(list, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
