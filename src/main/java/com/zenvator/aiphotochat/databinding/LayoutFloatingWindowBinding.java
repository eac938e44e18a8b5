/*
 * Binds the layout_floating_window layout, a FrameLayout root holding a single ImageView, to typed
 * fields. The inflate overloads create the root view and funnel into bind, which requires the
 * floating_icon child and otherwise throws with its resource name.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class LayoutFloatingWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView floatingIcon;

  private LayoutFloatingWindowBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView floatingIcon) {
    this.rootView = rootView;
    this.floatingIcon = floatingIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, still shapes the
    // root's layout params, and addView runs only if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_floating_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingWindowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.floating_icon;
      ImageView floatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (floatingIcon == null) {
        break missingId;
      }

      // Casting assumes the layout's top view is a FrameLayout; a view of another type handed to
      // bind throws ClassCastException here.
      return new LayoutFloatingWindowBinding((FrameLayout) rootView, floatingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
