/*
 * Binds the profile-style fragment_my layout to typed fields. Inflate builds the tree and passes
 * its root to bind. Bind checks each required child id in order and throws naming the first one
 * that is absent. One field, coordinator, is not looked up at all: it is the root itself, cast to
 * LinearLayout.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvator.aiphotochat.R;
import com.youth.banner.Banner;

/**
 * Holds the root and 14 public view references, all final and set once by the private constructor.
 */
public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Refers to the same object as rootView, because bind assigns it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final LinearLayout coordinator;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final LinearLayout introduce;

  @NonNull
  public final RoundedImageView ivHead;

  @NonNull
  public final ImageView ivHead02;

  @NonNull
  public final LinearLayout llAboutApp;

  @NonNull
  public final LinearLayout llCache;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llTheme;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvVipName2;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull LinearLayout coordinator, @NonNull FrameLayout flHead,
      @NonNull LinearLayout introduce, @NonNull RoundedImageView ivHead,
      @NonNull ImageView ivHead02, @NonNull LinearLayout llAboutApp, @NonNull LinearLayout llCache,
      @NonNull LinearLayout llDownload, @NonNull LinearLayout llTheme,
      @NonNull LinearLayout toolbar, @NonNull TextView tvCacheSize, @NonNull TextView tvNick,
      @NonNull TextView tvVipName2) {
    this.rootView = rootView;
    this.banner = banner;
    this.coordinator = coordinator;
    this.flHead = flHead;
    this.introduce = introduce;
    this.ivHead = ivHead;
    this.ivHead02 = ivHead02;
    this.llAboutApp = llAboutApp;
    this.llCache = llCache;
    this.llDownload = llDownload;
    this.llTheme = llTheme;
    this.toolbar = toolbar;
    this.tvCacheSize = tvCacheSize;
    this.tvNick = tvNick;
    this.tvVipName2 = tvVipName2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build suitable layout params. Attaching
    // happens through addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches only the root's descendants and never
   * matches the root itself. That is why the root-level coordinator cannot be found this way.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Taken directly from the root instead of by id, since the child search would not match the
      // root. If the root is not a LinearLayout, ClassCastException is thrown here, after the
      // banner lookup, before the remaining ids are checked.
      LinearLayout coordinator = (LinearLayout) rootView;

      id = R.id.flHead;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.introduce;
      LinearLayout introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.ivHead;
      RoundedImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivHead02;
      ImageView ivHead02 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead02 == null) {
        break missingId;
      }

      id = R.id.llAboutApp;
      LinearLayout llAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (llAboutApp == null) {
        break missingId;
      }

      id = R.id.llCache;
      LinearLayout llCache = ViewBindings.findChildViewById(rootView, id);
      if (llCache == null) {
        break missingId;
      }

      id = R.id.llDownload;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.llTheme;
      LinearLayout llTheme = ViewBindings.findChildViewById(rootView, id);
      if (llTheme == null) {
        break missingId;
      }

      // In this layout toolbar is a plain LinearLayout. In other screens the same id name binds a
      // MaterialToolbar, so the declared type must match this layout's element.
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvVipName2;
      TextView tvVipName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName2 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as coordinator, so both getters return
      // the same view.
      return new FragmentMyBinding((LinearLayout) rootView, banner, coordinator, flHead, introduce,
          ivHead, ivHead02, llAboutApp, llCache, llDownload, llTheme, toolbar, tvCacheSize, tvNick,
          tvVipName2);
    }
    // Only a break reaches this line, so id names the first missing view. For example, if llCache
    // and tvNick are both absent, the message names llCache.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
