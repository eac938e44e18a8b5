// Stand-in for XPopup (com.lxj.xpopup), not served here: the Builder collects the settings and
// hands them to the popup it builds; show() puts the popup in a Dialog window.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.Collections;
import java.util.List;

public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            popupInfo.dismissOnTouchOutside = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            popupInfo.dismissOnBackPressed = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            popupInfo.hasShadowBg = value;
            return this;
        }

        public Builder borderRadius(float radius) {
            popupInfo.borderRadius = radius;
            return this;
        }

        public Builder popupHeight(int height) {
            popupInfo.popupHeight = height;
            return this;
        }

        public Builder atView(View view) {
            popupInfo.atView = view;
            return this;
        }

        /** Touches outside the popup go on to the screen below. */
        public Builder isClickThrough(boolean value) {
            popupInfo.isClickThrough = value;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        // 以下几项只影响原库的绘制/动画方式：窗口每次 show 都重新建立，弹窗照常显示
        public Builder isDestroyOnDismiss(boolean value) {
            return this;
        }

        /**
         * In XPopup this lets the user drag a bottom popup down to close it; no popup in this stub
         * can be dragged.
         */
        public Builder enableDrag(boolean value) {
            return this;
        }

        /**
         * XPopup in view mode adds the popup to the Activity's own window instead of a Dialog;
         * here every popup still opens in a Dialog.
         */
        public Builder isViewMode(boolean value) {
            return this;
        }

        public Builder isLightStatusBar(boolean value) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context).setTitle(title));
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition, OnSelectListener selectListener) {
            return (BottomListPopupView) asCustom(new BottomListPopupView(context, title, data, iconIds, checkedPosition, selectListener));
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, OnSelectListener selectListener) {
            return asBottomList(title, data, iconIds, -1, selectListener);
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asBottomList(title, data, null, -1, selectListener);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText, CharSequence confirmBtnText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText, confirmListener, cancelListener, isHideCancel));
        }

        /** bindLayoutId is not used: the list box is built in code; bindItemLayoutId is the row layout. */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener, int bindLayoutId, int bindItemLayoutId) {
            return (AttachListPopupView) asCustom(new AttachListPopupView(context, data, iconIds, selectListener, bindItemLayoutId));
        }

        /** One picture. The placeholder values only shape the original's opening animation. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                                  int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn, int bgColor,
                                                  XPopupImageLoader imageLoader, OnImageViewerLongPressListener longPressListener) {
            // srcView and isInfinite are dropped as well, so the picture opens without XPopup's
            // zoom out of srcView.
            return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, Collections.singletonList(url), 0, bgColor,
                    isShowSaveBtn, imageLoader, longPressListener, null));
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
            // srcView is not passed on either, so opening and closing lack the zoom from and back
            // to the source view that XPopup draws.
            return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, urls, currentPosition, android.graphics.Color.BLACK,
                    false, imageLoader, null, srcViewUpdateListener));
        }
    }
}
