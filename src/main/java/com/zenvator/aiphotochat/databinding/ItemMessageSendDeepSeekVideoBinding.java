/*
 * Holds typed references to the children of a message row whose layout has a checkbox, a file
 * icon, file name and file size texts, a time text and a top placeholder view, under a
 * LinearLayout root. Both inflate overloads end in bind, and bind can also take a view that was
 * inflated elsewhere. bind looks up each child by ID and calls the private constructor, so any
 * instance it returns has all six fields set.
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

public final class ItemMessageSendDeepSeekVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatTextView fileSize;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final View topPlaceholder;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private ItemMessageSendDeepSeekVideoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView checkbox, @NonNull AppCompatImageView fileIcon,
      @NonNull AppCompatTextView fileName, @NonNull AppCompatTextView fileSize,
      @NonNull AppCompatTextView time, @NonNull View topPlaceholder) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.time = time;
    this.topPlaceholder = topPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSendDeepSeekVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSendDeepSeekVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent's type
    // without attaching the view. Attaching, if asked for, happens on the next line through
    // addView. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_message_send_deep_seek_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSendDeepSeekVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so a failed lookup leaves the block with
    // id still naming that view. Lookups run checkbox, fileIcon, fileName, fileSize, time,
    // topPlaceholder. If fileName and time are both absent, fileName is reported.
    missingId: {
      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      AppCompatTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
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

      // The cast needs the root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new ItemMessageSendDeepSeekVideoBinding((LinearLayout) rootView, checkbox, fileIcon,
          fileName, fileSize, time, topPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
