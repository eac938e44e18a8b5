// Stand-in for hjq Shape (com.hjq.shape), not served here: the app sets no shape attribute or
// builder on it, so it is the plain framework view.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.EditText;

public class ShapeEditText extends EditText {
    public ShapeEditText(Context context) {
        super(context);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
