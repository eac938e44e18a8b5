/*
 * Binds R.layout.activity_mistake_book, a FrameLayout root holding a FrameLayout named containers.
 * bind finds containers by id or throws NullPointerException naming it, and inflate inflates the
 * layout before calling bind.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvator.aiphotochat.R;

public final class ActivityMistakeBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containers;

  private ActivityMistakeBookBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containers) {
    this.rootView = rootView;
    this.containers = containers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMistakeBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMistakeBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mistake_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMistakeBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containers;
      FrameLayout containers = ViewBindings.findChildViewById(rootView, id);
      if (containers == null) {
        break missingId;
      }

      // The root here is a FrameLayout; a root of another type makes this cast throw.
      return new ActivityMistakeBookBinding((FrameLayout) rootView, containers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
