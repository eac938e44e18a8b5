/*
 * Binds the LinearLayout root and five child views of the item_message_received_text layout to
 * final non-null fields. Both inflate overloads end in bind, which looks the children up in a
 * fixed order and throws on the first one it cannot find, so a returned binding always has every
 * field set.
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

public final class ItemMessageReceivedTextBinding implements ViewBinding {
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
   * Typed as plain View, so any widget carrying this id passes the lookup.
   */
  @NonNull
  public final View topPlaceholder;

  private ItemMessageReceivedTextBinding(@NonNull LinearLayout rootView,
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
  public static ItemMessageReceivedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the item root rather than the parent;
    // the optional addView below attaches it, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_message_received_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedTextBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it names the missing view, for example R.id.time
    // if bubbleLayout, checkbox and msg were found but time was not.
    int id;
    missingId: {
      id = R.id.bubbleLayout;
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

      // Throws ClassCastException if the root is not a LinearLayout, even when all five children
      // were found.
      return new ItemMessageReceivedTextBinding((LinearLayout) rootView, bubbleLayout, checkbox,
          msg, time, topPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
