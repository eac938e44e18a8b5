/*
 * Inflates the or_item_teacher layout and binds ivHead, tvInfo and tvName together with the
 * LinearLayout root. The child views match ItemServiceCardBinding; only the root type and the
 * layout differ. bind looks the views up in order and throws a NullPointerException naming the
 * first missing id, so a binding never holds a missing view.
 */
package com.prisavia.master.func.databinding;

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

import com.prisavia.master.func.R;

public final class OrItemTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  private OrItemTeacherBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvInfo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrItemTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrItemTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent supplies only layout params; when attachToParent
    // is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.or_item_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrItemTeacherBinding bind(@NonNull View rootView) {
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

      // Requires the root to be a LinearLayout; any other type fails here with ClassCastException.
      return new OrItemTeacherBinding((LinearLayout) rootView, ivHead, tvInfo, tvName);
    }
    // If only tvName is missing, id was last set to R.id.tvName and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
