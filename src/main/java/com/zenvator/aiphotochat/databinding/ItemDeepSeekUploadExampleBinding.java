/*
 * Binds the item_deep_seek_upload_example layout to typed fields. Either inflate overload creates
 * the view tree from that layout and hands its root to bind, which checks the one required child
 * and wraps the views in an instance. The root doubles as itemView, so both fields point at one
 * ShapeRelativeLayout. A layout without a text child makes bind throw instead of returning.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class ItemDeepSeekUploadExampleBinding implements ViewBinding {
  @NonNull
  private final com.hjq.shape.layout.ShapeRelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for it, because the
   * child lookup starts below the root.
   */
  @NonNull
  public final com.hjq.shape.layout.ShapeRelativeLayout itemView;

  @NonNull
  public final AppCompatTextView text;

  private ItemDeepSeekUploadExampleBinding(
      @NonNull com.hjq.shape.layout.ShapeRelativeLayout rootView,
      @NonNull com.hjq.shape.layout.ShapeRelativeLayout itemView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.text = text;
  }

  @Override
  @NonNull
  public com.hjq.shape.layout.ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeepSeekUploadExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeepSeekUploadExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so parent only supplies layout params and the call returns the
    // new root rather than parent; when attachToParent is true the next lines attach it by hand,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_deep_seek_upload_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeepSeekUploadExampleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    com.hjq.shape.layout.ShapeRelativeLayout itemView = (com.hjq.shape.layout.ShapeRelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemDeepSeekUploadExampleBinding((com.hjq.shape.layout.ShapeRelativeLayout) rootView, itemView,
          text);
    }
    // The name has the form package:type/entry, for example com.zenvator.aiphotochat:id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
