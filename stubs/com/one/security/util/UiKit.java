// Stand-in for com.one.security.util.UiKit (private library, not served here): posts to the main thread.
package com.one.security.util;

import android.os.Handler;
import android.os.Looper;

public final class UiKit {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiKit() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
