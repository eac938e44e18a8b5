// Stand-in for XPopup (com.lxj.xpopup), not served here: the image viewer moved to another page.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.impl.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
