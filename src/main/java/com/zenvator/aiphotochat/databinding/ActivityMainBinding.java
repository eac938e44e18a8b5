/*
 * Maps R.layout.activity_main to fields for the containers frame and the navHome, navOneToOne,
 * navCamera, navChat and navProfile views. inflate inflates the layout and delegates to bind,
 * which finds each view under the root by id and throws on the first one absent. The constructor
 * is private, so bind is the only path to an instance, and all six child fields are non-null.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containers;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final LinearLayout navOneToOne;

  /**
   * Unlike the other nav fields, this one is an ImageView, so the view at R.id.nav_camera must be
   * one.
   */
  @NonNull
  public final ImageView navCamera;

  @NonNull
  public final LinearLayout navChat;

  @NonNull
  public final LinearLayout navProfile;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containers, @NonNull LinearLayout navHome, @NonNull LinearLayout navOneToOne, @NonNull ImageView navCamera, @NonNull LinearLayout navChat, @NonNull LinearLayout navProfile) {
    this.rootView = rootView;
    this.containers = containers;
    this.navHome = navHome;
    this.navOneToOne = navOneToOne;
    this.navCamera = navCamera;
    this.navChat = navChat;
    this.navProfile = navProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent to supply layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflated view, not parent, is returned here. addView below attaches it on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported: with both nav_chat and nav_profile absent,
    // the message names nav_chat.
    missingId: {
      id = R.id.containers;
      FrameLayout containers = ViewBindings.findChildViewById(rootView, id);
      if (containers == null) {
        break missingId;
      }

      id = R.id.nav_home;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.nav_one_to_one;
      LinearLayout navOneToOne = ViewBindings.findChildViewById(rootView, id);
      if (navOneToOne == null) {
        break missingId;
      }

      id = R.id.nav_camera;
      ImageView navCamera = ViewBindings.findChildViewById(rootView, id);
      if (navCamera == null) {
        break missingId;
      }

      id = R.id.nav_chat;
      LinearLayout navChat = ViewBindings.findChildViewById(rootView, id);
      if (navChat == null) {
        break missingId;
      }

      id = R.id.nav_profile;
      LinearLayout navProfile = ViewBindings.findChildViewById(rootView, id);
      if (navProfile == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, containers, navHome, navOneToOne, navCamera, navChat, navProfile);
    }
    // getResourceName turns the failing int id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
