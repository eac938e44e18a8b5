/*
 * Binds the text message row layout, whose LinearLayout root holds a bubble layout, a checkbox, a
 * message text, a time text and a top placeholder. inflate builds the layout and hands the root to
 * bind, and bind can also wrap a view that already exists. bind looks up five children in a fixed
 * order and throws on the first one it cannot find, so a returned binding never holds a null
 * field.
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

public final class ItemMessageSendTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bubble container that is separate from msg; both are resolved under the root by their own IDs.
   */
  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final AppCompatTextView msg;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final View topPlaceholder;

  /**
   * Private, so bind is the only way an instance is made, and it calls this only after all five
   * lookups succeed.
   */
  private ItemMessageSendTextBinding(@NonNull LinearLayout rootView,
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
  public static ItemMessageSendTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can work out layout params; attaching is left to
    // the check below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_send_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSendTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup jumps past the return. id then still holds that view's ID, for example
    // R.id.msg if bubbleLayout and checkbox were found and msg was not.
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

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemMessageSendTextBinding((LinearLayout) rootView, bubbleLayout, checkbox, msg,
          time, topPlaceholder);
    }
    // Resolves the numeric ID to its resource name so the failure is readable, e.g.
    // com.zenvator.aiphotochat:id/msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
