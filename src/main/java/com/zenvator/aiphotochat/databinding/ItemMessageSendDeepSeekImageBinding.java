/*
 * Binds the LinearLayout root and six child views of its item layout to final non-null fields.
 * Callers get an instance from inflate, which inflates the layout and passes its root to bind, or
 * from bind directly on an existing root. bind looks each child up by id, stops at the first that
 * is missing and throws a NullPointerException naming it, so every field of a returned binding is
 * set.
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

/**
 * Immutable once built: the constructor is private and only bind calls it, after every lookup has
 * succeeded.
 */
public final class ItemMessageSendDeepSeekImageBinding implements ViewBinding {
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
   * fileName, fileSize and time are all AppCompatTextView, so swapping them in the call from bind
   * would compile while wiring the wrong view.
   */
  private ItemMessageSendDeepSeekImageBinding(@NonNull LinearLayout rootView,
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
  public static ItemMessageSendDeepSeekImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to create layout params for the root, so
    // its layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSendDeepSeekImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_send_deep_seek_image, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSendDeepSeekImageBinding bind(@NonNull View rootView) {
    int id;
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

      // Casts the root to LinearLayout; a root of another type throws ClassCastException here even
      // after all six lookups passed.
      return new ItemMessageSendDeepSeekImageBinding((LinearLayout) rootView, checkbox, fileIcon,
          fileName, fileSize, time, topPlaceholder);
    }
    // Reached only by breaking out of the block, when id still holds the failed lookup, for
    // example R.id.fileSize if checkbox, fileIcon and fileName were found; the message gives its
    // resource name, not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
