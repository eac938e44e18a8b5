/*
 * Binds the fragment_oral_practice layout to an image, a list and a toolbar under a LinearLayout
 * root. Inflate builds the tree and passes it to bind, which looks up the three ids in order and
 * either returns a filled binding or throws naming the first missing id.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenvator.aiphotochat.R;

public final class FragmentOralPracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private FragmentOralPracticeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOralPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOralPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attaching happens below. Calling the
    // three-argument form with attachToParent true and a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.fragment_oral_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOralPracticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if several ids are missing, imageView is the one reported.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException even though
      // every child lookup succeeded.
      return new FragmentOralPracticeBinding((LinearLayout) rootView, imageView, recyclerView,
          toolbar);
    }
    // Resolves the failed id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
