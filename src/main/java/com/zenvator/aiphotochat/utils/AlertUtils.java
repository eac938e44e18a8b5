/*
 * Shows a simple modal alert with a fixed title, the given message, and one confirm button that
 * only dismisses it.
 */
package com.zenvator.aiphotochat.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertUtils {

    public static void show(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                }).show();
    }
}
