/*
 * Wraps the activity_oral_chat layout, whose only bound view is its ConstraintLayout root, exposed
 * both through getRoot and as main. inflate creates the tree detached, attaches it only when
 * asked, and then calls bind.
 */
package com.prisavia.master.func.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisavia.master.func.R;

public final class ActivityOralChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    private ActivityOralChatBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOralChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOralChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_oral_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOralChatBinding bind(@NonNull View rootView) {
        // There are no child lookups here, so a null root would pass the cast and yield a binding
        // with null fields. That is why it is rejected up front.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        ConstraintLayout main = (ConstraintLayout) rootView;

        return new ActivityOralChatBinding((ConstraintLayout) rootView, main);
    }
}
