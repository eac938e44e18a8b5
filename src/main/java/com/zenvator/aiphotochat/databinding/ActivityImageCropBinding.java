/*
 * Binds R.layout.activity_image_crop, including a CropImageView, to final fields. inflate builds
 * the layout, and bind resolves ivClose, power, cropView, btnCancel and btnDone by id, in that
 * order. A missing view aborts binding with a NullPointerException naming the id, so callers never
 * get a partly filled binding.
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

public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView power;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDone;

  private ActivityImageCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView power, @NonNull CropImageView cropView, @NonNull TextView btnCancel, @NonNull TextView btnDone) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.power = power;
    this.cropView = cropView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent without attaching gives the root parent's layout params. When attachToParent
    // is true, the root is then added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.power;
      ImageView power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      // The lookup is generic, so the view at this id must be a CropImageView or the assignment
      // throws ClassCastException.
      id = R.id.cropView;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Ids mix styles (btn_cancel, btnDone); each field takes its id's name in camelCase.
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws before any binding is returned.
      return new ActivityImageCropBinding((LinearLayout) rootView, ivClose, power, cropView, btnCancel, btnDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
