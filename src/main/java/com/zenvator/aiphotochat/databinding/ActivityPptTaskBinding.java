/*
 * Binds the activity_ppt_task layout, whose root is a RelativeLayout, to typed fields for its
 * buttons, image views, text view, Lottie animation view and title bar. inflate inflates the
 * layout without attaching it, adds it to the parent if asked, and passes the root to bind. bind
 * looks up eight children in a fixed order, casts the root into main partway through, and builds
 * the binding. Any missing child ends the sequence with an exception naming that child's id.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvator.aiphotochat.R;

public final class ActivityPptTaskBinding implements ViewBinding {
  /**
   * The layout's top view as given to bind; getRoot and main both return this object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button download;

  @NonNull
  public final AppCompatImageView downloadHistory;

  @NonNull
  public final AppCompatImageView history;

  @NonNull
  public final ImageButton home;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Assigned in bind from the root cast rather than from a lookup, so it is never reported
   * missing.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout titlebar;

  /**
   * btn and download are both Button, and main and titlebar are both RelativeLayout. The argument
   * order in bind must match this parameter order, or views end up swapped without any compile
   * error.
   */
  private ActivityPptTaskBinding(@NonNull RelativeLayout rootView, @NonNull Button btn,
      @NonNull Button download, @NonNull AppCompatImageView downloadHistory,
      @NonNull AppCompatImageView history, @NonNull ImageButton home, @NonNull AppCompatTextView info,
      @NonNull LottieAnimationView lottie, @NonNull RelativeLayout main,
      @NonNull RelativeLayout titlebar) {
    this.rootView = rootView;
    this.btn = btn;
    this.download = download;
    this.downloadHistory = downloadHistory;
    this.history = history;
    this.home = home;
    this.info = info;
    this.lottie = lottie;
    this.main = main;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ppt_task, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.download;
      Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.downloadHistory;
      AppCompatImageView downloadHistory = ViewBindings.findChildViewById(rootView, id);
      if (downloadHistory == null) {
        break missingId;
      }

      id = R.id.history;
      AppCompatImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.home;
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // The cast sits between lookups, so it throws ClassCastException for a root that is not a
      // RelativeLayout only after btn through lottie have all been found. A missing earlier child
      // is reported first.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.titlebar;
      RelativeLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      return new ActivityPptTaskBinding((RelativeLayout) rootView, btn, download, downloadHistory,
          history, home, info, lottie, main, titlebar);
    }
    // With btn present and download absent, id is R.id.download here, so the message names
    // download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
