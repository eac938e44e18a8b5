/*
 * Holds typed references to the views of the activity_ppttemplate_select layout, so callers use
 * fields instead of repeated id lookups. Both inflate overloads build the tree from that layout
 * and hand its root to bind, which can also be called on a tree inflated elsewhere. bind resolves
 * each required child before the constructor runs, so a binding exists only when every field is
 * filled. The first child not found aborts with a NullPointerException carrying its resource name.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenvator.aiphotochat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPpttemplateSelectBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the view it is given to RelativeLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageButton home;

  @NonNull
  public final MagicIndicator magicIndicatorStyle;

  @NonNull
  public final MagicIndicator magicIndicatorTime;

  /**
   * Same object as the root, because bind assigns the cast root here instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button start;

  @NonNull
  public final RelativeLayout titlebar;

  private ActivityPpttemplateSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CheckBox checkBox,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageButton home,
      @NonNull MagicIndicator magicIndicatorStyle, @NonNull MagicIndicator magicIndicatorTime,
      @NonNull RelativeLayout main, @NonNull RecyclerView recycler, @NonNull Button start,
      @NonNull RelativeLayout titlebar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.checkBox = checkBox;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.home = home;
    this.magicIndicatorStyle = magicIndicatorStyle;
    this.magicIndicatorTime = magicIndicatorTime;
    this.main = main;
    this.recycler = recycler;
    this.start = start;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPpttemplateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPpttemplateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params, while attaching
    // is left to the addView below; attachToParent true with a null parent makes that addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ppttemplate_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPpttemplateSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this labeled block, skipping the constructor and falling through to the error
    // path, while a full pass returns from inside it.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.home;
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.magic_indicator_style;
      MagicIndicator magicIndicatorStyle = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicatorStyle == null) {
        break missingId;
      }

      id = R.id.magic_indicator_time;
      MagicIndicator magicIndicatorTime = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicatorTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, and it happens
      // before recycler, start and titlebar are searched.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.titlebar;
      RelativeLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      return new ActivityPpttemplateSelectBinding((RelativeLayout) rootView, appbarLayout, checkBox,
          collapsingToolbarLayout, home, magicIndicatorStyle, magicIndicatorTime, main, recycler,
          start, titlebar);
    }
    // getResourceName yields the full name in package:id/name form, for example
    // "com.zenvator.aiphotochat:id/recycler".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
