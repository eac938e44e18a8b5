/*
 * Binds the item_image_chat_history layout, a ConstraintLayout root with two ImageViews (delete,
 * image) and three TextViews (message, time, title). inflate creates the tree and hands its root
 * to bind, which must find all five children before it builds the holder. Callers then read and
 * fill these fields directly.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class ItemImageChatHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor from the lookup in bind and is final, so it
   * stays tied to the views of one inflated tree.
   */
  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemImageChatHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView delete, @NonNull ImageView image, @NonNull TextView message,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.delete = delete;
    this.image = image;
    this.message = message;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageChatHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order delete, image, message, time, title; if time and title are both
      // absent, id still holds the time id when the break happens, so only time is named.
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemImageChatHistoryBinding((ConstraintLayout) rootView, delete, image, message,
          time, title);
    }
    // getResourceName turns the stored int id into package:type/entry text for the message, for
    // example com.zenvator.aiphotochat:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
