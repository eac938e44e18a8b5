// Stand-in for EasyFloat (com.lzf.easyfloat), not served here: floating views kept by tag; show and
// hide change the visibility of the one under that tag. The app creates none, so lookups find nothing.
package com.lzf.easyfloat;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final Map<String, View> FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    public static View getFloatView(String tag) {
        return FLOATS.get(tag);
    }

    public static void show(String tag) {
        View view = FLOATS.get(tag);
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hide(String tag) {
        View view = FLOATS.get(tag);
        if (view != null) view.setVisibility(View.GONE);
    }
}
