// Stand-in for XPopup (com.lxj.xpopup), not served here: spinner with a message (asLoading).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private CharSequence title;
    private TextView titleView;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        return this;
    }

    @Override
    protected void initPopupContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(dp(20), dp(20), dp(20), dp(20));
        GradientDrawable bg = cardBackground();
        bg.setColor(Color.parseColor("#CC000000"));
        box.setBackground(bg);
        box.addView(new ProgressBar(getContext()), new LinearLayout.LayoutParams(dp(40), dp(40)));
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(0, dp(10), 0, 0);
        box.addView(titleView);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTitle(title);
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
