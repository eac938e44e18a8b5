/*
 * Opens a QQ chat with the given number through QQ's URI scheme, and shows a toast if no app
 * starts.
 */
package com.zenvator.aiphotochat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class QQUtils {

    /**
     * 打开与指定 QQ 号的临时会话，未安装 QQ 时提示
     */
    public static void openQQChat(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
