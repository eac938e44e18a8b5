/*
 * Binds the popup_chat_input_short_video layout, whose root is a ShapeLinearLayout, to six typed
 * child fields, one of them the editable urlEdit. Callers inflate it or bind an existing view;
 * bind walks the ids in a fixed order and either returns a binding with every field set or throws
 * naming the first missing id. getRoot returns the root as a ShapeLinearLayout rather than a plain
 * ViewGroup.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.zenvator.aiphotochat.R;

public final class PopupChatInputShortVideoBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ShapeButton parse;

  @NonNull
  public final AppCompatTextView state;

  @NonNull
  public final AppCompatEditText urlEdit;

  private PopupChatInputShortVideoBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView dismiss, @NonNull ProgressBar loading,
      @NonNull LinearLayout loadingLayout, @NonNull ShapeButton parse,
      @NonNull AppCompatTextView state, @NonNull AppCompatEditText urlEdit) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.parse = parse;
    this.state = state;
    this.urlEdit = urlEdit;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChatInputShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChatInputShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params because attachToRoot is false; the optional
    // addView below performs the real attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_chat_input_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChatInputShortVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Order of checks is dismiss, loading, loadingLayout, parse, state, urlEdit; if only parse and
    // urlEdit are missing, id stops at R.id.parse and the message names parse.
    missingId: {
      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.parse;
      ShapeButton parse = ViewBindings.findChildViewById(rootView, id);
      if (parse == null) {
        break missingId;
      }

      id = R.id.state;
      AppCompatTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.urlEdit;
      AppCompatEditText urlEdit = ViewBindings.findChildViewById(rootView, id);
      if (urlEdit == null) {
        break missingId;
      }

      // Casting to ShapeLinearLayout means a root of another type fails here even when all six
      // children were found.
      return new PopupChatInputShortVideoBinding((ShapeLinearLayout) rootView, dismiss, loading,
          loadingLayout, parse, state, urlEdit);
    }
    // Converts the id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
