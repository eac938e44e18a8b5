// Stand-in for hjq Shape (com.hjq.shape), not served here: the app sets no shape attribute or
// builder on it, so it is the plain framework view.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
