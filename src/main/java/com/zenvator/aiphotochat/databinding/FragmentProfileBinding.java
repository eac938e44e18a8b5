/*
 * Binds the fragment_profile layout, whose root is a LinearLayout, to its single button. Inflate
 * creates the tree and passes it to bind, which either returns the binding or throws naming the
 * missing id.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChatHistory;

  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChatHistory) {
    this.rootView = rootView;
    this.btnChatHistory = btnChatHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so the exception can only ever name btn_chat_history. The field
      // drops the underscores, becoming btnChatHistory.
      id = R.id.btn_chat_history;
      Button btnChatHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnChatHistory == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException after the button
      // was found.
      return new FragmentProfileBinding((LinearLayout) rootView, btnChatHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
