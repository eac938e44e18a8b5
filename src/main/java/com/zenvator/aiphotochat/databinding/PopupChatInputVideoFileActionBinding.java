/*
 * Wraps the popup_chat_input_video_file_action layout. inflate builds the view tree and passes its
 * root to bind. bind looks up a TextView, two ShapeLinearLayout actions and a dismiss ImageView
 * under the root, then stores them and the root in final fields. Callers either inflate or bind a
 * view that is already inflated, then reach the children through the public fields and the root
 * through getRoot.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;

public final class PopupChatInputVideoFileActionBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView aaaaa;

  @NonNull
  public final ShapeLinearLayout action1;

  @NonNull
  public final ShapeLinearLayout action2;

  @NonNull
  public final ImageView dismiss;

  /**
   * This constructor is private, so instances come only from bind, which has already checked that
   * all four views exist.
   */
  private PopupChatInputVideoFileActionBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView aaaaa, @NonNull ShapeLinearLayout action1,
      @NonNull ShapeLinearLayout action2, @NonNull ImageView dismiss) {
    this.rootView = rootView;
    this.aaaaa = aaaaa;
    this.action1 = action1;
    this.action2 = action2;
    this.dismiss = dismiss;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChatInputVideoFileActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChatInputVideoFileActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout parameters.
    // Attaching happens by hand below, and if attachToParent is true with a null parent, addView
    // fails.
    View root = inflater.inflate(R.layout.popup_chat_input_video_file_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChatInputVideoFileActionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    // Lookups run in field order, so when several views are absent the message names the first
    // one. For example, with action1 and dismiss both missing, it names action1.
    missingId: {
      id = R.id.aaaaa;
      TextView aaaaa = ViewBindings.findChildViewById(rootView, id);
      if (aaaaa == null) {
        break missingId;
      }

      id = R.id.action1;
      ShapeLinearLayout action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action2;
      ShapeLinearLayout action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ShapeLinearLayout, and any other root type
      // throws ClassCastException here.
      return new PopupChatInputVideoFileActionBinding((ShapeLinearLayout) rootView, aaaaa, action1,
          action2, dismiss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
