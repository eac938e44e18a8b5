/*
 * Binds the view_deep_seek_upload layout, a ShapeLinearLayout root with two RecyclerViews,
 * exampleRv and uploadRv. inflate builds the views and calls bind, which finds both lists and
 * stores them with the root. If either list is missing, bind raises a NullPointerException naming
 * its id.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;

public final class ViewDeepSeekUploadBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final RecyclerView exampleRv;

  @NonNull
  public final RecyclerView uploadRv;

  /**
   * The fields are final and set only here, so a binding always refers to the one view tree it was
   * built from.
   */
  private ViewDeepSeekUploadBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull RecyclerView exampleRv, @NonNull RecyclerView uploadRv) {
    this.rootView = rootView;
    this.exampleRv = exampleRv;
    this.uploadRv = uploadRv;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeepSeekUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeepSeekUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added by hand below
    // and the parent must not be null.
    View root = inflater.inflate(R.layout.view_deep_seek_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeepSeekUploadBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // exampleRv is checked before uploadRv, so if both are absent the message names exampleRv.
      id = R.id.exampleRv;
      RecyclerView exampleRv = ViewBindings.findChildViewById(rootView, id);
      if (exampleRv == null) {
        break missingId;
      }

      id = R.id.uploadRv;
      RecyclerView uploadRv = ViewBindings.findChildViewById(rootView, id);
      if (uploadRv == null) {
        break missingId;
      }

      // The cast assumes the root element is a ShapeLinearLayout, and getRoot returns that value
      // without any further check.
      return new ViewDeepSeekUploadBinding((ShapeLinearLayout) rootView, exampleRv, uploadRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
