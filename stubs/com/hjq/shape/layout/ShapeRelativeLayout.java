// Stand-in for hjq Shape (com.hjq.shape), not served here: the app sets no shape attribute or
// builder on it, so it is the plain framework view.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

public class ShapeRelativeLayout extends RelativeLayout {
    public ShapeRelativeLayout(Context context) {
        super(context);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
