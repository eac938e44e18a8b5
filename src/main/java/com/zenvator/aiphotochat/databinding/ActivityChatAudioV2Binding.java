/*
 * Binds a layout containing one required child, a FrameLayout with id container, to typed fields.
 * inflate builds the tree from R.layout.activity_chat_audio_v2 and passes the root to bind. bind
 * either returns a binding with a LinearLayout root or throws an exception naming the missing id.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class ActivityChatAudioV2Binding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The only child this binding requires. It is non-null in every instance that bind returns.
     */
    public final FrameLayout container;

    private ActivityChatAudioV2Binding(LinearLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityChatAudioV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivityChatAudioV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true, the root is added through
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chat_audio_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ActivityChatAudioV2Binding bind(View rootView) {
        int id = R.id.container;
        FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
        // There is a single lookup, so a plain if/else replaces the nested checks used for larger
        // layouts.
        if (container != null) {
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivityChatAudioV2Binding((LinearLayout)rootView, container);
        } else {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
