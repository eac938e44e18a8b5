// Stand-in for XPopup (com.lxj.xpopup), not served here: title, message and two buttons (asConfirm).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected void initPopupContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackground(cardBackground());
        box.setPadding(dp(20), dp(20), dp(20), dp(12));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setPadding(0, dp(12), 0, dp(12));
        box.addView(contentView);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = button(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, Color.parseColor("#FF666666"));
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        if (isHideCancel) cancel.setVisibility(GONE);
        TextView confirm = button(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, Color.parseColor("#FF3A7AFE"));
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView button(CharSequence text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        return button;
    }
}
