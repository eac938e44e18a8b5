/*
 * Holds the four required views of the chat_input_action_item layout under a FrameLayout root.
 * inflate builds the layout and passes its root to bind, which finds hot, iv, linearLayout and
 * name by id in that order and throws on the first one missing.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zenvator.aiphotochat.R;

public final class ChatInputActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ShapeTextView from the com.hjq.shape library; a view of another class under R.id.hot
   * fails the lookup.
   */
  @NonNull
  public final ShapeTextView hot;

  @NonNull
  public final ImageView iv;

  /**
   * Typed as ShapeLinearLayout, a com.hjq.shape class, although the field is named linearLayout.
   */
  @NonNull
  public final ShapeLinearLayout linearLayout;

  @NonNull
  public final TextView name;

  private ChatInputActionItemBinding(@NonNull FrameLayout rootView, @NonNull ShapeTextView hot,
      @NonNull ImageView iv, @NonNull ShapeLinearLayout linearLayout, @NonNull TextView name) {
    this.rootView = rootView;
    this.hot = hot;
    this.iv = iv;
    this.linearLayout = linearLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.chat_input_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputActionItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if iv is missing, hot was found, id is R.id.iv, the lookups for linearLayout and
    // name are skipped and the message names iv.
    missingId: {
      id = R.id.hot;
      ShapeTextView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ShapeLinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all four views exist; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ChatInputActionItemBinding((FrameLayout) rootView, hot, iv, linearLayout, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout lacking any of the four ids fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
