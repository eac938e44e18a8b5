// Stand-in for hjq Toast (com.hjq.toast), not served here: shows a real android Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastUtils {
    private static Application sApplication;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        // 未 init 时取当前 Application
        Context context = sApplication != null ? sApplication : Utils.getApp();
        Runnable toast = () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            HANDLER.post(toast);
        }
    }
}
