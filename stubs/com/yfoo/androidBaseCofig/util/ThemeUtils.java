// Stand-in for com.yfoo.androidBaseCofig.util.ThemeUtils (private library, not served here):
// colours read from the context's theme.
package com.yfoo.androidBaseCofig.util;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int getColorBackground(Context context) {
        return resolveColor(context, android.R.attr.colorBackground);
    }

    public static int getThemeColor(Context context) {
        return resolveColor(context, androidx.appcompat.R.attr.colorPrimary);
    }

    private static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId, context.getTheme());
        }
        return value.data;
    }
}
