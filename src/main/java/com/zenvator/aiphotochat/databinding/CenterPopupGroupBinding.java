/*
 * Holds the radio button and title of the center_popup_group layout, found by id under a
 * LinearLayout root; inflate builds the layout and bind does the lookups, throwing on the first
 * missing view.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class CenterPopupGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private CenterPopupGroupBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radio,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.radio = radio;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterPopupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterPopupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching happens below only when asked; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.center_popup_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterPopupGroupBinding bind(@NonNull View rootView) {
    int id;
    // radio is looked up before title, so when both are absent the message names radio; id keeps
    // whichever lookup failed.
    missingId: {
      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CenterPopupGroupBinding((LinearLayout) rootView, radio, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
