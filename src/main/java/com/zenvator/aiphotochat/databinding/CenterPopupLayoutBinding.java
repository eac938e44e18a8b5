/*
 * Holds the RecyclerView of the center_popup_layout layout, whose root is a CardView; inflate
 * builds the layout and bind finds the list by id.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class CenterPopupLayoutBinding implements ViewBinding {
  /**
   * Root typed as CardView, so getRoot returns that type and bind fails with ClassCastException
   * for any other root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private CenterPopupLayoutBinding(@NonNull CardView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.center_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterPopupLayoutBinding bind(@NonNull View rootView) {
    // Only one view is required, so the check is inline: a missing R.id.recyclerView throws
    // NullPointerException with its resource name.
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The RecyclerView is handed over without an adapter or layout manager; this class sets
    // neither.
    return new CenterPopupLayoutBinding((CardView) rootView, recyclerView);
  }
}
