/*
 * Inflates the vc_list_item_role layout and binds the children background, image and name under a
 * FrameLayout root. Either inflate overload ends in bind. bind searches the ids in that order and
 * throws a NullPointerException naming the first it cannot find, so a binding is built only when
 * all three exist.
 */
package com.prisavia.master.func.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisavia.master.func.R;

public final class VcListItemRoleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout child found by R.id.background, not the root's background drawable.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private VcListItemRoleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout background,
      @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VcListItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VcListItemRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated standalone, so the parent only lends layout params; the view is added below when
    // requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.vc_list_item_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VcListItemRoleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after the lookups
      // have passed.
      return new VcListItemRoleBinding((FrameLayout) rootView, background, image, name);
    }
    // For a layout lacking image, id holds R.id.image here, and getResourceName yields a name of
    // the form package:id/image for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
