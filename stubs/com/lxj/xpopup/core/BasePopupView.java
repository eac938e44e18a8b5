// Stand-in for XPopup (com.lxj.xpopup), not served here: a popup is this FrameLayout holding the
// content inflated from getImplLayoutId(), shown in a Dialog window.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View popupImplView;
    private Dialog dialog;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the content once, before the first show. */
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(popupImplView);
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getPopupHeight() {
        return popupInfo.popupHeight > 0 ? popupInfo.popupHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** White card with the builder's corner radius, for the popups built in code. */
    protected GradientDrawable cardBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(popupInfo.borderRadius));
        return drawable;
    }

    protected int screenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public BasePopupView show() {
        if (showing) return this;
        if (!created) {
            initPopupContent();
            created = true;
            onCreate();
        }
        if (popupImplView != null && popupInfo.popupHeight > 0) {
            popupImplView.getLayoutParams().height = popupInfo.popupHeight;
        }
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);

        // Each show opens a plain Dialog with no enter or exit animation, unlike XPopup, which
        // animates its popups in and out.
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        dialog.setOnDismissListener(d -> {
            showing = false;
            onDismiss();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (!popupInfo.hasShadowBg) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (popupInfo.isClickThrough) window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        showing = true;
        dialog.show();
        window.setLayout(getPopupWidth(), getPopupHeight());
        // Any popup given atView is placed right below it and never flipped above, whereas
        // XPopup's attach popups open above the view when there is more room there; x is clamped
        // here, e.g. a 300 px wide popup at x 900 on a 1080 px screen moves to 780.
        if (popupInfo.atView != null) {
            // 依附在 atView 下方，超出屏幕右边时右对齐
            int[] location = new int[2];
            popupInfo.atView.getLocationOnScreen(location);
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = Math.max(0, Math.min(location[0], dm.widthPixels - getMeasuredWidth()));
            lp.y = location[1] + popupInfo.atView.getHeight();
            window.setAttributes(lp);
        } else {
            window.setGravity(getPopupGravity());
        }
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (showing && dialog != null) dialog.dismiss();
    }

    public boolean isShow() {
        return showing;
    }
}
