// Stand-in for com.one.yfoo.host.utils.UiKit (private library, not served here): main-thread posts
// and dp conversion.
package com.one.yfoo.host.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UiKit {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiKit() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
