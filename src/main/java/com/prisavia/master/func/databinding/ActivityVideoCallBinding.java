/*
 * Binds the activity_video_call layout: a FrameLayout root with fourteen children found by ID.
 * These are three FrameLayouts, five ImageViews, three TextViews, a TextureView, a RecyclerView
 * and a Lottie animation view, plus main, which is the root itself. inflate produces a detached
 * tree, adds it to the parent on request, and then bind resolves every child in a fixed order. All
 * fields are final and set once by the private constructor, so a binding either holds every view
 * or is never created. The first missing ID aborts with a NullPointerException naming that
 * resource.
 */
package com.prisavia.master.func.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prisavia.master.func.R;

public final class ActivityVideoCallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout avatarContent;

    @NonNull
    public final FrameLayout cameraContent;

    @NonNull
    public final ImageView finish;

    @NonNull
    public final FrameLayout flRecordingView;

    @NonNull
    public final ImageView graffiti;

    @NonNull
    public final TextView info;

    @NonNull
    public final TextView info2;

    /**
     * Not looked up: bind assigns the root view itself here, so this always equals getRoot().
     */
    @NonNull
    public final FrameLayout main;

    /**
     * A Lottie animation view, so inflating this layout needs the Lottie library on the classpath.
     */
    @NonNull
    public final LottieAnimationView recordingView;

    /**
     * Note the lowercase recyclerview ID, distinct from R.id.recyclerView used by the
     * object-select layout.
     */
    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final ImageView switchCamera;

    @NonNull
    public final TextureView textureView;

    @NonNull
    public final TextView tvShowOrHideText;

    @NonNull
    public final ImageView videoMode;

    @NonNull
    public final ImageView voice;

    /**
     * Private, so instances come only from bind, which guarantees every argument was found. The
     * argument order must match the call in bind exactly: many parameters share a type, so a swap
     * would still compile.
     */
    private ActivityVideoCallBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout avatarContent, @NonNull FrameLayout cameraContent,
            @NonNull ImageView finish, @NonNull FrameLayout flRecordingView,
            @NonNull ImageView graffiti, @NonNull TextView info, @NonNull TextView info2,
            @NonNull FrameLayout main, @NonNull LottieAnimationView recordingView,
            @NonNull RecyclerView recyclerview, @NonNull ImageView switchCamera,
            @NonNull TextureView textureView, @NonNull TextView tvShowOrHideText,
            @NonNull ImageView videoMode, @NonNull ImageView voice) {
        this.rootView = rootView;
        this.avatarContent = avatarContent;
        this.cameraContent = cameraContent;
        this.finish = finish;
        this.flRecordingView = flRecordingView;
        this.graffiti = graffiti;
        this.info = info;
        this.info2 = info2;
        this.main = main;
        this.recordingView = recordingView;
        this.recyclerview = recyclerview;
        this.switchCamera = switchCamera;
        this.textureView = textureView;
        this.tvShowOrHideText = tvShowOrHideText;
        this.videoMode = videoMode;
        this.voice = voice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attaching is a separate
        // addView that happens afterwards and only when requested.
        View root = inflater.inflate(R.layout.activity_video_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoCallBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after any break it names the view that was not
        // found. For example, if finish is absent, the message carries the resource name for
        // R.id.finish and the later views are never searched.
        int id;
        missingId: {
            id = R.id.avatarContent;
            FrameLayout avatarContent = ViewBindings.findChildViewById(rootView, id);
            if (avatarContent == null) {
                break missingId;
            }

            id = R.id.cameraContent;
            FrameLayout cameraContent = ViewBindings.findChildViewById(rootView, id);
            if (cameraContent == null) {
                break missingId;
            }

            id = R.id.finish;
            ImageView finish = ViewBindings.findChildViewById(rootView, id);
            if (finish == null) {
                break missingId;
            }

            id = R.id.flRecordingView;
            FrameLayout flRecordingView = ViewBindings.findChildViewById(rootView, id);
            if (flRecordingView == null) {
                break missingId;
            }

            id = R.id.graffiti;
            ImageView graffiti = ViewBindings.findChildViewById(rootView, id);
            if (graffiti == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.info2;
            TextView info2 = ViewBindings.findChildViewById(rootView, id);
            if (info2 == null) {
                break missingId;
            }

            // main needs no lookup: it is the root cast to FrameLayout, which throws
            // ClassCastException if the layout's root changes type.
            FrameLayout main = (FrameLayout) rootView;

            id = R.id.recordingView;
            LottieAnimationView recordingView = ViewBindings.findChildViewById(rootView, id);
            if (recordingView == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.switchCamera;
            ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
            if (switchCamera == null) {
                break missingId;
            }

            id = R.id.textureView;
            TextureView textureView = ViewBindings.findChildViewById(rootView, id);
            if (textureView == null) {
                break missingId;
            }

            id = R.id.tvShowOrHideText;
            TextView tvShowOrHideText = ViewBindings.findChildViewById(rootView, id);
            if (tvShowOrHideText == null) {
                break missingId;
            }

            id = R.id.videoMode;
            ImageView videoMode = ViewBindings.findChildViewById(rootView, id);
            if (videoMode == null) {
                break missingId;
            }

            id = R.id.voice;
            ImageView voice = ViewBindings.findChildViewById(rootView, id);
            if (voice == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed. The same root is passed as both
            // rootView and main.
            return new ActivityVideoCallBinding((FrameLayout) rootView, avatarContent, cameraContent, finish, flRecordingView, graffiti, info, info2, main, recordingView, recyclerview, switchCamera, textureView, tvShowOrHideText, videoMode, voice);
        }
        // Reachable only through a break. getResourceName converts the failing ID to its
        // package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
