/*
 * Inflates the item_service_card layout and binds its three child views, ivHead, tvInfo and
 * tvName, together with the ShapeLinearLayout root. Both inflate overloads end in bind. bind looks
 * the views up in that order and throws a NullPointerException naming the first id it cannot find,
 * so a binding is never built with a missing view.
 */
package com.prisavia.master.func.databinding;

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
import com.prisavia.master.func.R;

public final class ItemServiceCardBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  private ItemServiceCardBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvInfo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends layout params; the view is attached
    // below when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_service_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a ShapeLinearLayout; otherwise ClassCastException is
      // thrown before any binding exists.
      return new ItemServiceCardBinding((ShapeLinearLayout) rootView, ivHead, tvInfo, tvName);
    }
    // id still holds the last id tried, which is the missing one, since each check sets id before
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
