/*
 * Binds the popup_ai_create_content layout, a LinearLayout root with five required children, to
 * typed fields. The two inflate overloads create the view and hand it to bind, which looks up all
 * five children in a fixed order and builds the binding only if every lookup succeeds. The field
 * named textView holds an AppCompatEditText, so it takes input rather than only showing text.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenvator.aiphotochat.R;

public final class PopupAiCreateContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Despite its name, this is an AppCompatEditText, so its content can be edited by the user.
   */
  @NonNull
  public final AppCompatEditText textView;

  @NonNull
  public final TextView tvTitle;

  private PopupAiCreateContentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btn,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progress,
      @NonNull AppCompatEditText textView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.textView = textView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAiCreateContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAiCreateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added after inflation, so a null parent throws there.
    View root = inflater.inflate(R.layout.popup_ai_create_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAiCreateContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run btn, nestedScrollView, progress, textView, tvTitle; a break on, say, the third
    // leaves id at R.id.progress, and the two views already found are discarded.
    missingId: {
      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatEditText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only accepts a view of that type.
      return new PopupAiCreateContentBinding((LinearLayout) rootView, btn, nestedScrollView,
          progress, textView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
