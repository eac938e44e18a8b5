/*
 * Binds the activity_ppt_web layout, rooted in a CoordinatorLayout, to its app bar, toolbar and
 * webLayout container, plus main, which is the root itself. inflate and bind run the same sequence
 * as the other bindings here. The layout is inflated without attaching, optionally added to the
 * parent, and then each child is resolved by id, or an exception names the first child that is
 * absent.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenvator.aiphotochat.R;

public final class ActivityPptWebBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final CoordinatorLayout main;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The view at this id must
   * be that class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout webLayout;

  private ActivityPptWebBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout main, @NonNull Toolbar toolbar, @NonNull LinearLayout webLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.main = main;
    this.toolbar = toolbar;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ppt_web, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Resource id app_bar maps to the field appBar; error messages use the resource name.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast runs after appBar is found and before toolbar is looked up. A missing app_bar is
      // reported before a wrong root type can be detected.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webLayout;
      LinearLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      return new ActivityPptWebBinding((CoordinatorLayout) rootView, appBar, main, toolbar,
          webLayout);
    }
    // Reached with id set to app_bar, toolbar or webLayout, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
