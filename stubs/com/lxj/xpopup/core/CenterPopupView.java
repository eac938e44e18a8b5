// Stand-in for XPopup (com.lxj.xpopup), not served here: popup centred on screen, 80% of its width.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getPopupWidth() {
        return (int) (screenWidth() * 0.8f);
    }
}
