/*
 * Binds the popup_chat_input_upload_file layout, a ShapeLinearLayout root with a dismiss ImageView
 * and two ShapeLinearLayout children, imageLayout and videoLayout. Both inflate overloads end in
 * bind, which resolves the three children in order and builds the binding through the private
 * constructor only when all are present.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;

public final class PopupChatInputUploadFileBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final ShapeLinearLayout imageLayout;

  @NonNull
  public final ShapeLinearLayout videoLayout;

  /**
   * Private, so every instance comes from bind after all three views were found.
   */
  private PopupChatInputUploadFileBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView dismiss, @NonNull ShapeLinearLayout imageLayout,
      @NonNull ShapeLinearLayout videoLayout) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.imageLayout = imageLayout;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChatInputUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChatInputUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_chat_input_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChatInputUploadFileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so the code after the block knows which child was missing;
    // with imageLayout absent, videoLayout is never searched.
    missingId: {
      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ShapeLinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      ShapeLinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      return new PopupChatInputUploadFileBinding((ShapeLinearLayout) rootView, dismiss, imageLayout,
          videoLayout);
    }
    // Reached only after a failed lookup; the thrown message names the missing child, for example
    // the imageLayout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
