/*
 * Binds a read-only tag layout whose only view is its ShapeTextView root. There are no children to
 * look up, so bind just checks for null, casts the view, and stores the same object as both the
 * root and the tag text.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.zenvator.aiphotochat.R;

public final class ItemTagReadonlyBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  /**
   * The same object that getRoot returns, not a child of it.
   */
  @NonNull
  public final ShapeTextView tvTag;

  private ItemTagReadonlyBinding(@NonNull ShapeTextView rootView, @NonNull ShapeTextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagReadonlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagReadonlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent is used for layout params only, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tag_readonly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagReadonlyBinding bind(@NonNull View rootView) {
    // An explicit null check, because this path does no ID lookup that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view must be a ShapeTextView, or this cast throws ClassCastException. The second cast
    // below works on the same object.
    ShapeTextView tvTag = (ShapeTextView) rootView;

    return new ItemTagReadonlyBinding((ShapeTextView) rootView, tvTag);
  }
}
