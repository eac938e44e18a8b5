// Stand-in for com.one.yfoo.host.utils.ClipboardUtils (private library, not served here): copies
// text to the system clipboard.
package com.one.yfoo.host.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
