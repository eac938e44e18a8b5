/*
 * Binds the popup_loading layout, a LinearLayout root holding one ProgressBar. inflate creates the
 * views and passes the root to bind, which finds the bar and keeps it and the root in final fields
 * for callers.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class PopupLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private PopupLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if progressBar is absent the root is already inside the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static PopupLoadingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new PopupLoadingBinding((LinearLayout) rootView, progressBar);
    }
    // getResourceName returns the full "package:type/entry" form, so the message reads like
    // "Missing required view with ID: com.zenvator.aiphotochat:id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
