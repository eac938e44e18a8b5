/*
 * Binds the permission_description_dark_popup layout, a FrameLayout root with one required
 * TextView, to typed fields. Callers inflate it, optionally into a parent, or bind an existing
 * view; either way bind checks for tv_permission_description_message and throws with that resource
 * name if it is missing.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class PermissionDescriptionDarkPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPermissionDescriptionMessage;

  private PermissionDescriptionDarkPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPermissionDescriptionMessage) {
    this.rootView = rootView;
    this.tvPermissionDescriptionMessage = tvPermissionDescriptionMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDescriptionDarkPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDescriptionDarkPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true the parent must be non-null, because addView is called on it right
    // after inflation.
    View root = inflater.inflate(R.layout.permission_description_dark_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDescriptionDarkPopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The labeled block lets the single lookup exit early with id still set, so the code after the
    // block can report which view was missing.
    missingId: {
      id = R.id.tv_permission_description_message;
      TextView tvPermissionDescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescriptionMessage == null) {
        break missingId;
      }

      // Only reached once the TextView lookup succeeded.
      return new PermissionDescriptionDarkPopupBinding((FrameLayout) rootView,
          tvPermissionDescriptionMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
