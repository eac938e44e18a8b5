/*
 * Inflates the oc_item_send_msg layout and exposes ten views: nine children found by id, plus the
 * FrameLayout root. The root is given both through getRoot() and through the field flRoot. The
 * views match OcItemAiMsgBinding, except that ivJiuZheng and tvJiuZhengMsg take the place of
 * ivExample, adding one more lookup. bind checks the ids in a fixed order and throws a
 * NullPointerException naming the first one missing, so no binding is built with a missing view.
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

public final class OcItemSendMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvMsgView;

  /**
   * Same object as rootView, taken from the cast root in bind rather than looked up by id.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivJiuZheng;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivTrans;

  @NonNull
  public final LinearLayout llChatContent;

  @NonNull
  public final LottieAnimationView lvLoad;

  @NonNull
  public final TextView tvJiuZhengMsg;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTransMsg;

  private OcItemSendMsgBinding(@NonNull FrameLayout rootView, @NonNull CardView cvMsgView,
      @NonNull FrameLayout flRoot, @NonNull ImageView ivJiuZheng, @NonNull ImageView ivPlay,
      @NonNull ImageView ivTrans, @NonNull LinearLayout llChatContent,
      @NonNull LottieAnimationView lvLoad, @NonNull TextView tvJiuZhengMsg, @NonNull TextView tvMsg,
      @NonNull TextView tvTransMsg) {
    this.rootView = rootView;
    this.cvMsgView = cvMsgView;
    this.flRoot = flRoot;
    this.ivJiuZheng = ivJiuZheng;
    this.ivPlay = ivPlay;
    this.ivTrans = ivTrans;
    this.llChatContent = llChatContent;
    this.lvLoad = lvLoad;
    this.tvJiuZhengMsg = tvJiuZhengMsg;
    this.tvMsg = tvMsg;
    this.tvTransMsg = tvTransMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcItemSendMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcItemSendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated standalone, so the parent only supplies layout params; attaching happens below when
    // requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.oc_item_send_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcItemSendMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, each setting id before its search, so a break carries the first
    // missing id. For example, if ivJiuZheng is absent, cvMsgView passes, the root is cast to
    // flRoot, and then the ivJiuZheng check breaks, so ivPlay through tvTransMsg are never
    // searched.
    missingId: {
      id = R.id.cvMsgView;
      CardView cvMsgView = ViewBindings.findChildViewById(rootView, id);
      if (cvMsgView == null) {
        break missingId;
      }

      // The cast runs only after cvMsgView was found, so a missing cvMsgView is reported before a
      // root of the wrong type can raise ClassCastException.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.ivJiuZheng;
      ImageView ivJiuZheng = ViewBindings.findChildViewById(rootView, id);
      if (ivJiuZheng == null) {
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

      id = R.id.tvJiuZhengMsg;
      TextView tvJiuZhengMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvJiuZhengMsg == null) {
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

      // All nine lookups succeeded here; the root is cast a second time for the rootView
      // parameter, giving the same object as flRoot.
      return new OcItemSendMsgBinding((FrameLayout) rootView, cvMsgView, flRoot, ivJiuZheng, ivPlay,
          ivTrans, llChatContent, lvLoad, tvJiuZhengMsg, tvMsg, tvTransMsg);
    }
    // Converts the numeric id to its resource name, of the form package:id/entry, so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
