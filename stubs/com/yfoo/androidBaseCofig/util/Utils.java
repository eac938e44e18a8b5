// Stand-in for com.yfoo.androidBaseCofig.util.Utils (private library, not served here): clipboard
// copy and opening a QQ chat.
package com.yfoo.androidBaseCofig.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class Utils {

    private Utils() {
    }

    public static void putTextIntoClip(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void openQQ(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
