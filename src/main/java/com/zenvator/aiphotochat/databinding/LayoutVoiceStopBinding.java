/*
 * Binds the layout_voice_stop layout, a LinearLayout root with one ImageView called stop, to typed
 * fields. Both inflate overloads create the view and pass it to bind, which throws a
 * NullPointerException naming the stop id when that child is absent.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class LayoutVoiceStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stop;

  private LayoutVoiceStopBinding(@NonNull LinearLayout rootView, @NonNull ImageView stop) {
    this.rootView = rootView;
    this.stop = stop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is always the layout's own root, which bind
    // needs; adding to the parent is a separate step.
    View root = inflater.inflate(R.layout.layout_voice_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceStopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new LayoutVoiceStopBinding((LinearLayout) rootView, stop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
