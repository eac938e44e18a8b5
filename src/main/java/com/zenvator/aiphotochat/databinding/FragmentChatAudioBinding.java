/*
 * Binds the fragment_chat_audio layout to typed fields: both inflate overloads load the layout and
 * hand the root to bind, which finds fifteen required child views by ID and wraps them with the
 * root in one holder. A caller may instead pass an already-inflated root straight to bind, so
 * every instance passes the same checks. If any required view is absent, bind stops at the first
 * missing ID in its lookup order and throws rather than returning a partial binding.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.MyRecyclerView;

public final class FragmentChatAudioBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the given root to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView clear;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final ShapeLinearLayout inputLayout;

  @NonNull
  public final AppCompatTextView modelDesc;

  @NonNull
  public final AppCompatTextView modelName;

  @NonNull
  public final FrameLayout panelSwitchLayout;

  @NonNull
  public final ImageView play;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final AppCompatButton test;

  @NonNull
  public final LinearLayout titlebar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The binding root ViewGroup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that bind is the only way to build an instance, and bind passes only views it has
   * already checked for null, which keeps every public field non-null.
   */
  private FragmentChatAudioBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull AppCompatImageView clear, @NonNull ImageView close,
      @NonNull FrameLayout contentView, @NonNull AppCompatEditText inputEdit,
      @NonNull ShapeLinearLayout inputLayout, @NonNull AppCompatTextView modelDesc,
      @NonNull AppCompatTextView modelName, @NonNull FrameLayout panelSwitchLayout,
      @NonNull ImageView play, @NonNull MyRecyclerView rv, @NonNull AppCompatImageView send,
      @NonNull AppCompatButton test, @NonNull LinearLayout titlebar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clear = clear;
    this.close = close;
    this.contentView = contentView;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.modelDesc = modelDesc;
    this.modelName = modelName;
    this.panelSwitchLayout = panelSwitchLayout;
    this.play = play;
    this.rv = rv;
    this.send = send;
    this.test = test;
    this.titlebar = titlebar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentChatAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's attach flag so that attaching happens separately
    // below; the parent is still given so the root's layout parameters are generated from it.
    View root = inflater.inflate(R.layout.fragment_chat_audio, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent, since a null
      // parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatAudioBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a break leaves this block id names
    // the view that was not found; lookups run in the order written, so if both close and toolbar
    // are missing, close is reported.
    missingId: {
      id = R.id.appbar;
      // The result is cast implicitly to the declared type, so a view that has this ID but a
      // different class throws ClassCastException instead of breaking out as missing.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.clear;
      AppCompatImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      ShapeLinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.model_desc;
      AppCompatTextView modelDesc = ViewBindings.findChildViewById(rootView, id);
      if (modelDesc == null) {
        break missingId;
      }

      id = R.id.model_name;
      AppCompatTextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.panel_switch_layout;
      FrameLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.rv;
      MyRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.test;
      AppCompatButton test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the cast requires the root itself to
      // be a LinearLayout or it throws ClassCastException.
      return new FragmentChatAudioBinding((LinearLayout) rootView, appbar, clear, close,
          contentView, inputEdit, inputLayout, modelDesc, modelName, panelSwitchLayout, play, rv,
          send, test, titlebar, toolbar);
    }
    // Turns the numeric ID left in id into its resource name so the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
