// Stand-in for XPopup (com.lxj.xpopup), not served here: the settings a Builder hands to its popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean isClickThrough = false;
    public float borderRadius = 15f;
    public int popupHeight = 0;
    public View atView;
    public XPopupCallback xPopupCallback;
}
