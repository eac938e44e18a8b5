/*
 * Holds typed references to the five required child views of an upload item layout whose root is a
 * LinearLayout: an icon, a name, a status text, a progress bar and a close button. Both inflate
 * overloads end in bind. bind resolves the ids in order and throws a NullPointerException naming
 * the first missing one, so a layout edit cannot leave a field null.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvator.aiphotochat.R;

public final class ItemDeepSeekUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView uploadStatus;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView close;

  private ItemDeepSeekUploadBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView uploadStatus, @NonNull ProgressBar loading, @NonNull ImageView close) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.uploadStatus = uploadStatus;
    this.loading = loading;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeepSeekUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeepSeekUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding the view by hand keeps the inflated item itself as the view handed
    // to bind.
    View root = inflater.inflate(R.layout.item_deep_seek_upload, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeepSeekUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id names the view that was
    // missing.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.uploadStatus;
      TextView uploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatus == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // bind must be given the item's root; a view that is not a LinearLayout fails this cast.
      return new ItemDeepSeekUploadBinding((LinearLayout) rootView, icon, name, uploadStatus, loading, close);
    }
    // getResourceName yields a name such as com.zenvator.aiphotochat:id/uploadStatus for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
