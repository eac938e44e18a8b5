/*
 * Null-safe ways to deliver a result to a Callback; a null callback makes each method do nothing.
 * The plain variants call back on the caller's thread, while the OnUiThread variants hand the call
 * to UiKit.post instead.
 */
package com.zenvator.aiphotochat.callback;

import com.one.yfoo.host.utils.UiKit;

public class CallbackHelper {
    public static <T> void succeed(Callback<T> callback, T t) {
        if (callback != null) {
            callback.succeed(t);
        }
    }

    public static <T> void failed(Callback<T> callback, String errorMsg) {
        if (callback != null) {
            callback.failed(errorMsg);
        }
    }

    /**
     * Passes e.toString(), so the message starts with the exception class name. A null e throws
     * NullPointerException.
     */
    public static <T> void failed(Callback<T> callback, Throwable e) {
        if (callback != null) {
            callback.failed(e.toString());
        }
    }

    /**
     * 在UI线程
     */
    public static <T> void succeedOnUiThread(Callback<T> callback, T t) {
        if (callback != null) {
            UiKit.post(() -> callback.succeed(t));
        }
    }

    /**
     * 在UI线程
     */
    public static <T> void failedOnUiThread(Callback<T> callback, String errorMsg) {
        if (callback != null) {
            UiKit.post(() -> callback.failed(errorMsg));
        }
    }

    /**
     * 在UI线程
     */
    public static <T> void failedOnUiThread(Callback<T> callback, Throwable e) {
        // e.toString() runs inside the posted lambda, not at the time of this call.
        if (callback != null) {
            UiKit.post(() -> callback.failed(e.toString()));
        }
    }
}
