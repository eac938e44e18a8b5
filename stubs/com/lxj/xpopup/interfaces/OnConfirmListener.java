// Stand-in for XPopup (com.lxj.xpopup), not served here: confirm button of asConfirm.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
