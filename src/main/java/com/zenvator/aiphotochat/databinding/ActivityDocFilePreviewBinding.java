/*
 * Wraps the FrameLayout root of R.layout.activity_doc_file_preview. The binding exposes no child
 * fields, so bind only checks and casts the root view, and getRoot returns it.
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

public final class ActivityDocFilePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityDocFilePreviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocFilePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doc_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocFilePreviewBinding bind(@NonNull View rootView) {
    // The annotation does not stop Java callers from passing null, so this check throws an
    // exception naming rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type makes this cast throw ClassCastException.
    return new ActivityDocFilePreviewBinding((FrameLayout) rootView);
  }
}
