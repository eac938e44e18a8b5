/*
 * Binds a tag chip layout: a FrameLayout root holding a tag text and a delete icon. inflate
 * creates the layout, and bind pulls out both children by ID and wraps them. A layout that lacks
 * either child makes bind throw instead of returning a half-filled binding.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class ItemTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDeleteTag;

  @NonNull
  public final TextView tvTag;

  private ItemTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDeleteTag,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivDeleteTag = ivDeleteTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; attaching happens through addView when attachToParent is
    // true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up iv_delete_tag first and then tv_tag. If both are missing, the message names
    // iv_delete_tag.
    missingId: {
      id = R.id.iv_delete_tag;
      ImageView ivDeleteTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteTag == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemTagBinding((FrameLayout) rootView, ivDeleteTag, tvTag);
    }
    // Turns the numeric ID of the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
