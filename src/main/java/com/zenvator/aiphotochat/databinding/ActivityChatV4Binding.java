/*
 * Holds typed references to the views of R.layout.activity_chat_v4. inflate builds the layout and
 * hands it to bind, which looks up toolbar, close, disableVoice, history and container by id and
 * fails at once if any is absent. Every public field is therefore non-null once an instance
 * exists.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvator.aiphotochat.R;

public final class ActivityChatV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView disableVoice;

  @NonNull
  public final ImageView history;

  @NonNull
  public final FrameLayout container;

  private ActivityChatV4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout toolbar, @NonNull ImageView close, @NonNull ImageView disableVoice, @NonNull ImageView history, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.close = close;
    this.disableVoice = disableVoice;
    this.history = history;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatV4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params and returns the inflated view
    // itself. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_chat_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatV4Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out on the first null leaves id naming
    // that view for the error below.
    missingId: {
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.disableVoice;
      ImageView disableVoice = ViewBindings.findChildViewById(rootView, id);
      if (disableVoice == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityChatV4Binding((LinearLayout) rootView, toolbar, close, disableVoice, history, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
