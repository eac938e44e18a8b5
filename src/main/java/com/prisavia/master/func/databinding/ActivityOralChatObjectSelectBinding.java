/*
 * Binds the activity_oral_chat_object_select layout: a LinearLayout root, exposed again as main,
 * holding one required RecyclerView. inflate builds the tree detached, adds it to the parent when
 * attachToParent is set, and passes the root to bind. bind can also be used directly on a view
 * inflated elsewhere.
 */
package com.prisavia.master.func.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisavia.master.func.R;

public final class ActivityOralChatObjectSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityOralChatObjectSelectBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout main, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.main = main;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOralChatObjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOralChatObjectSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so the root takes layout params from it, while attaching is left to
        // the addView below. With a null parent and attachToParent true, addView would throw.
        View root = inflater.inflate(R.layout.activity_oral_chat_object_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOralChatObjectSelectBinding bind(@NonNull View rootView) {
        LinearLayout main = (LinearLayout) rootView;

        // Only one child is required, so the lookup fails directly instead of through a labeled
        // block. getResourceName turns the numeric ID into its resource name for the message.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityOralChatObjectSelectBinding((LinearLayout) rootView, main, recyclerView);
    }
}
