/*
 * Binds the item_home_chat_action_attach_list layout: a LinearLayout root with an ImageView
 * ivImage and a TextView tvText. inflate builds the view tree from that layout and passes its root
 * to bind. bind finds both children, casts the root and stores the three views in final fields for
 * callers to read.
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

public final class ItemHomeChatActionAttachListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvText;

  private ItemHomeChatActionAttachListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeChatActionAttachListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeChatActionAttachListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root get layout params suited to that parent,
    // while the returned view is the new root, not the parent.
    View root = inflater.inflate(R.layout.item_home_chat_action_attach_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeChatActionAttachListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root that holds both children but
      // is not a LinearLayout throws ClassCastException here rather than the missing-view error.
      return new ItemHomeChatActionAttachListBinding((LinearLayout) rootView, ivImage, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as NullPointerException, for example "Missing required view with ID:
    // com.zenvator.aiphotochat:id/iv_image".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
