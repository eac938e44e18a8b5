/*
 * Inflates the oc_item_ai_msg layout and exposes nine views: eight children found by id, plus the
 * FrameLayout root itself. The root appears both through getRoot() and as the public field flRoot.
 * Both inflate overloads end in bind, which checks the ids in a fixed order and throws a
 * NullPointerException naming the first one missing, so no binding exists with a missing view.
 */
package com.prisavia.master.func.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prisavia.master.func.R;

public final class OcItemAiMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvMsgView;

  /**
   * Same object as rootView; bind sets both from a cast of the root, so this view is not looked up
   * by id.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivExample;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivTrans;

  @NonNull
  public final LinearLayout llChatContent;

  @NonNull
  public final LottieAnimationView lvLoad;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTransMsg;

  /**
   * Receives rootView and flRoot as the same view when called from bind, the only caller of this
   * private constructor.
   */
  private OcItemAiMsgBinding(@NonNull FrameLayout rootView, @NonNull CardView cvMsgView,
      @NonNull FrameLayout flRoot, @NonNull ImageView ivExample, @NonNull ImageView ivPlay,
      @NonNull ImageView ivTrans, @NonNull LinearLayout llChatContent,
      @NonNull LottieAnimationView lvLoad, @NonNull TextView tvMsg, @NonNull TextView tvTransMsg) {
    this.rootView = rootView;
    this.cvMsgView = cvMsgView;
    this.flRoot = flRoot;
    this.ivExample = ivExample;
    this.ivPlay = ivPlay;
    this.ivTrans = ivTrans;
    this.llChatContent = llChatContent;
    this.lvLoad = lvLoad;
    this.tvMsg = tvMsg;
    this.tvTransMsg = tvTransMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcItemAiMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcItemAiMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates standalone, so the parent only provides layout params; attaching, if requested, is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.oc_item_ai_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcItemAiMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cvMsgView;
      CardView cvMsgView = ViewBindings.findChildViewById(rootView, id);
      if (cvMsgView == null) {
        break missingId;
      }

      // The root is taken as flRoot without a lookup; this cast runs after the cvMsgView check, so
      // a missing cvMsgView is reported before a root of the wrong type can raise
      // ClassCastException.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.ivExample;
      ImageView ivExample = ViewBindings.findChildViewById(rootView, id);
      if (ivExample == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivTrans;
      ImageView ivTrans = ViewBindings.findChildViewById(rootView, id);
      if (ivTrans == null) {
        break missingId;
      }

      id = R.id.llChatContent;
      LinearLayout llChatContent = ViewBindings.findChildViewById(rootView, id);
      if (llChatContent == null) {
        break missingId;
      }

      id = R.id.lvLoad;
      LottieAnimationView lvLoad = ViewBindings.findChildViewById(rootView, id);
      if (lvLoad == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTransMsg;
      TextView tvTransMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTransMsg == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast again for the rootView
      // parameter, giving the same object as flRoot.
      return new OcItemAiMsgBinding((FrameLayout) rootView, cvMsgView, flRoot, ivExample, ivPlay,
          ivTrans, llChatContent, lvLoad, tvMsg, tvTransMsg);
    }
    // For instance, if ivPlay is absent, id was last set to R.id.ivPlay and the message ends with
    // that resource's name, of the form package:id/ivPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
