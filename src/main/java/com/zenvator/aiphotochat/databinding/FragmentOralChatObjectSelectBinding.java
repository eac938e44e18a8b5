/*
 * Binds the fragment_oral_chat_object_select layout, whose root is a RelativeLayout, to five typed
 * child views. Inflate creates the tree and hands its root to bind. Bind checks the ids in order
 * and throws naming the first missing one.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;

/**
 * getRoot and the rootView field use RelativeLayout here rather than LinearLayout, matching the
 * cast in bind.
 */
public final class FragmentOralChatObjectSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ShapeLinearLayout startAvideoCall;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Only bind calls this, and only once all five lookups have succeeded.
   */
  private FragmentOralChatObjectSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView img1, @NonNull ImageView img2, @NonNull ImageView img3,
      @NonNull ShapeLinearLayout startAvideoCall, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.startAvideoCall = startAvideoCall;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOralChatObjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOralChatObjectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since it receives addView. Passing
    // false to the inflater defers the attach while still using the parent for layout params.
    View root = inflater.inflate(R.layout.fragment_oral_chat_object_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOralChatObjectSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The resource ids use underscores, img_1 to img_3, while the fields drop them, becoming
      // img1 to img3.
      id = R.id.img_1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.startAvideoCall;
      ShapeLinearLayout startAvideoCall = ViewBindings.findChildViewById(rootView, id);
      if (startAvideoCall == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, and only after all
      // five ids have been found.
      return new FragmentOralChatObjectSelectBinding((RelativeLayout) rootView, img1, img2, img3,
          startAvideoCall, toolbar);
    }
    // id holds whichever lookup broke out of the block. For example, if img_2 is missing, the
    // message names img_2, and img_3 and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
