/*
 * errors is written only inside the background thread's synchronized block and read by the
 * synchronized obtainErrorMessage. A reader on the handler's thread therefore never sees the list
 * mid-update. Calling obtainErrorMessage before the thread runs returns the previous run's result,
 * or no problems on the first run.
 */
package com.zenvator.aiphotochat.baidu;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.zenvator.aiphotochat.baidu.auth.Auth;
import com.zenvator.aiphotochat.helper.DynamicLoadSoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 语音识别参数自动排查：checkAsr 在后台线程检查鉴权参数、权限（以及离线时的离线资源），
 * 完成后向 handler 发送 what == 100、obj 为本对象的消息，结果由 obtainErrorMessage 取出。
 */
public class AutoCheck {

    public static final int MSG_WHAT = 100;

    private final Context context;
    private final Handler handler;
    private final boolean enableOffline;
    private final List<String> errors = new ArrayList<>();

    /**
     * @param enableOffline 为 true 时还检查离线识别资源是否已下载
     */
    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(final Map<String, Object> params) {
        new Thread(() -> {
            synchronized (AutoCheck.this) {
                errors.clear();
                checkParam(params, Auth.PARAM_APP_ID);
                checkParam(params, Auth.PARAM_APP_KEY);
                checkParam(params, Auth.PARAM_SECRET);
                checkPermission(Manifest.permission.RECORD_AUDIO);
                checkPermission(Manifest.permission.INTERNET);
                if (enableOffline) {
                    // The offline model is looked up by a fixed file name in the directory
                    // returned by DynamicLoadSoHelper.getDynamicSoDir.
                    File model = new File(DynamicLoadSoHelper.getDynamicSoDir(context),
                            "libbd_easr_s1_merge_normal_20151216.dat.so");
                    if (!model.exists()) {
                        errors.add("离线识别资源不存在：" + model.getAbsolutePath());
                    }
                }
            }
            // Sent after the lock is released, so the receiver can call obtainErrorMessage at once
            // without blocking.
            handler.sendMessage(Message.obtain(handler, MSG_WHAT, AutoCheck.this));
        }).start();
    }

    private void checkParam(Map<String, Object> params, String key) {
        Object value = params.get(key);
        // trim makes whitespace-only values such as " " count as empty, just like null.
        if (value == null || value.toString().trim().isEmpty()) {
            errors.add("参数 " + key + " 为空");
        }
    }

    private void checkPermission(String permission) {
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            errors.add("缺少权限：" + permission);
        }
    }

    public synchronized String obtainErrorMessage() {
        if (errors.isEmpty()) {
            return "集成自动排查工具：未发现问题";
        }
        // For example, two problems give the header with count 2, followed by two lines that each
        // start with 【错误】.
        StringBuilder sb = new StringBuilder("集成自动排查工具：发现 " + errors.size() + " 个问题");
        for (String error : errors) {
            sb.append("\n【错误】").append(error);
        }
        return sb.toString();
    }
}
