/*
 * Binds a tag layout for wrong-answer questions whose single view is its TextView root. bind needs
 * no ID lookup: it rejects null, casts the view, and stores it as both the root and the tag text.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvator.aiphotochat.R;

public final class ItemWrongQuestionTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as the root, not a child view.
   */
  @NonNull
  public final TextView tvTag;

  private ItemWrongQuestionTagBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWrongQuestionTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWrongQuestionTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_wrong_question_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongQuestionTagBinding bind(@NonNull View rootView) {
    // An explicit check, since no lookup here would fail on a null view first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any view type other than TextView or its subclasses throws ClassCastException
    // here.
    TextView tvTag = (TextView) rootView;

    return new ItemWrongQuestionTagBinding((TextView) rootView, tvTag);
  }
}
