/*
 * Binds the item_message_received_asking layout, whose LinearLayout root holds a bubbleLayout
 * LinearLayout, an AppCompatImageView checkbox, two AppCompatTextViews msg and time, and a plain
 * View topPlaceholder. inflate creates the tree from the layout and passes its root to bind. bind
 * looks up the five children, casts the root and builds the holder, or throws naming the first
 * child it could not find.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class ItemMessageReceivedAskingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final AppCompatTextView msg;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Declared as plain View, so any view type under the topPlaceholder id satisfies the lookup
   * without a cast to a narrower class.
   */
  @NonNull
  public final View topPlaceholder;

  private ItemMessageReceivedAskingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleLayout, @NonNull AppCompatImageView checkbox,
      @NonNull AppCompatTextView msg, @NonNull AppCompatTextView time,
      @NonNull View topPlaceholder) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.checkbox = checkbox;
    this.msg = msg;
    this.time = time;
    this.topPlaceholder = topPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedAskingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent: the root's layout attributes get
    // no parent to resolve against, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedAskingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_received_asking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedAskingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bubbleLayout;
      // The generic lookup returns whatever view holds the id, and the assignment casts it, so a
      // view of another class under bubbleLayout throws ClassCastException instead of taking the
      // break.
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.msg;
      AppCompatTextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topPlaceholder;
      View topPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (topPlaceholder == null) {
        break missingId;
      }

      return new ItemMessageReceivedAskingBinding((LinearLayout) rootView, bubbleLayout, checkbox,
          msg, time, topPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
