/*
 * Binds the activity_guide3 layout to typed view references. inflate builds the view tree without
 * attaching it, adds it to a parent if asked, and hands the root to bind, which looks up each
 * required child by ID. The root must be a FrameLayout and also serves as the main field. If a
 * child is missing, no binding is built and a NullPointerException names the resource.
 */
package com.prisavia.master.func.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisavia.master.func.R;

public final class ActivityGuide3Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView downloadInfo;

    @NonNull
    public final FrameLayout main;

    @NonNull
    public final Button next;

    private ActivityGuide3Binding(@NonNull FrameLayout rootView, @NonNull TextView downloadInfo,
            @NonNull FrameLayout main, @NonNull Button next) {
        this.rootView = rootView;
        this.downloadInfo = downloadInfo;
        this.main = main;
        this.next = next;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuide3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuide3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false still lets the root take layout params from
        // that parent, and attaching stays a separate step. A null parent with attachToParent true
        // would fail at addView.
        View root = inflater.inflate(R.layout.activity_guide3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuide3Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives all lookups one failure path. Since id always holds the ID tried
        // last, breaking out reports exactly which view was absent.
        missingId: {
            id = R.id.downloadInfo;
            TextView downloadInfo = ViewBindings.findChildViewById(rootView, id);
            if (downloadInfo == null) {
                break missingId;
            }

            FrameLayout main = (FrameLayout) rootView;

            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            return new ActivityGuide3Binding((FrameLayout) rootView, downloadInfo, main, next);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
