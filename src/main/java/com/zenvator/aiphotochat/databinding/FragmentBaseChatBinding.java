/*
 * Holds the views of R.layout.fragment_base_chat under a LinearLayout root: a MyRecyclerView, a
 * ShapeLinearLayout, a ShapeEditText and an AppCompatImageView. inflate builds the layout and
 * passes it to bind. bind resolves rv, stopChatLayout, inputEdit and send by id, in that order,
 * and throws on the first absent one, naming its resource.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.MyRecyclerView;

public final class FragmentBaseChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final ShapeLinearLayout stopChatLayout;

  @NonNull
  public final ShapeEditText inputEdit;

  @NonNull
  public final AppCompatImageView send;

  private FragmentBaseChatBinding(@NonNull LinearLayout rootView, @NonNull MyRecyclerView rv, @NonNull ShapeLinearLayout stopChatLayout, @NonNull ShapeEditText inputEdit, @NonNull AppCompatImageView send) {
    this.rootView = rootView;
    this.rv = rv;
    this.stopChatLayout = stopChatLayout;
    this.inputEdit = inputEdit;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but not attaching gives the root parent's layout params. If
    // attachToParent is true and parent is null, addView fails.
    View root = inflater.inflate(R.layout.fragment_base_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseChatBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the value read after the block is the id of the view
    // that came back null.
    missingId: {
      id = R.id.rv;
      MyRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.stopChatLayout;
      // The Shape types come from com.hjq.shape; the views at these ids must be of those types, or
      // the assignment throws ClassCastException.
      ShapeLinearLayout stopChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopChatLayout == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      ShapeEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Reached only when all four views were found, so no field is ever null.
      return new FragmentBaseChatBinding((LinearLayout) rootView, rv, stopChatLayout, inputEdit, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
