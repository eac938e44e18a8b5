/*
 * Binds the wait_dialog layout, a CardView root holding one SmartTextView for the wait message.
 * inflate creates the tree, and bind confirms the text view exists before keeping it and the root
 * in final fields.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.SmartTextView;

public final class WaitDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SmartTextView tvWaitMessage;

  private WaitDialogBinding(@NonNull CardView rootView, @NonNull SmartTextView tvWaitMessage) {
    this.rootView = rootView;
    this.tvWaitMessage = tvWaitMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so attaching is left to the code below, and a null
    // parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.wait_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // The lookup uses the resource id tv_wait_message, while the field carries the camel-case
      // form tvWaitMessage.
      id = R.id.tv_wait_message;
      SmartTextView tvWaitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitMessage == null) {
        break missingId;
      }

      // The root must be a CardView, because any other root type throws ClassCastException before
      // a binding exists.
      return new WaitDialogBinding((CardView) rootView, tvWaitMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
