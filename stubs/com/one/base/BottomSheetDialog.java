// Stand-in for com.one.base.BottomSheetDialog (private library, not served here): a bottom sheet
// dialog, here Material's BottomSheetDialog.
package com.one.base;

import android.content.Context;

public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    public BottomSheetDialog(Context context) {
        super(context);
    }
}
