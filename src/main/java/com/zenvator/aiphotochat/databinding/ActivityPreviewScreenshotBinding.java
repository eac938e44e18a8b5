/*
 * Gives typed access to the views of the activity_preview_screenshot layout: a CropImageView, a
 * tips text, a button container and the capture, reset, retake and rotate controls. inflate builds
 * the tree from that layout and passes its root to bind. bind resolves all seven children before
 * the constructor runs and throws a NullPointerException naming the first one it cannot find. The
 * root itself is not looked up but cast to LinearLayout, so the layout's top element has to be
 * one.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.CropImageView;

public final class ActivityPreviewScreenshotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView captureButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearLayout reset;

  @NonNull
  public final LinearLayout retake;

  @NonNull
  public final LinearLayout rotate;

  @NonNull
  public final TextView tips;

  private ActivityPreviewScreenshotBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView captureButton,
      @NonNull CropImageView cropImageView, @NonNull LinearLayout reset,
      @NonNull LinearLayout retake, @NonNull LinearLayout rotate, @NonNull TextView tips) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.captureButton = captureButton;
    this.cropImageView = cropImageView;
    this.reset = reset;
    this.retake = retake;
    this.rotate = rotate;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, but attaching happens
    // through addView below; a true attachToParent with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewScreenshotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported: with button_container present but
    // capture_button absent, id is R.id.capture_button at the break, and crop_image_view and the
    // later ids are never searched.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.capture_button;
      ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      // The generic lookup is cast to the declared type on assignment, so a view with this id that
      // is not a CropImageView fails with ClassCastException instead of the missing-view error.
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.reset;
      LinearLayout reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.retake;
      LinearLayout retake = ViewBindings.findChildViewById(rootView, id);
      if (retake == null) {
        break missingId;
      }

      id = R.id.rotate;
      LinearLayout rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new ActivityPreviewScreenshotBinding((LinearLayout) rootView, buttonContainer,
          captureButton, cropImageView, reset, retake, rotate, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is always the id of the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
