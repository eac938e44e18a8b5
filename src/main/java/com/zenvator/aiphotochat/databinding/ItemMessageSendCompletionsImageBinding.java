/*
 * Binds the LinearLayout root and nine child views of the item_message_send_completions_image
 * layout to final non-null fields, with the root reached through getRoot. Both inflate overloads
 * end in bind, which resolves each child by id in a fixed order and throws on the first missing
 * one, so a binding is only built with every view present. The lookups are typed: msgImage must be
 * an AutoScaleWidthImageView, while imageLong and msgImage2 accept any TextView or ImageView
 * subclass.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.AutoScaleWidthImageView;

public final class ItemMessageSendCompletionsImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final FrameLayout image2Layout;

  /**
   * Paired in bind with the snake_case id image_long, as msgImage is with msg_image and msgImage2
   * with msg_image_2, so renaming one of those ids in the layout means changing its lookup in bind
   * too.
   */
  @NonNull
  public final TextView imageLong;

  @NonNull
  public final AppCompatTextView msg;

  /**
   * Typed as AutoScaleWidthImageView; a view with the msg_image id of an unrelated class makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final AutoScaleWidthImageView msgImage;

  @NonNull
  public final ImageView msgImage2;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final View topPlaceholder;

  /**
   * Several parameters share a type, so swapped arguments would compile and put a view into the
   * wrong field.
   */
  private ItemMessageSendCompletionsImageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleLayout, @NonNull AppCompatImageView checkbox,
      @NonNull FrameLayout image2Layout, @NonNull TextView imageLong,
      @NonNull AppCompatTextView msg, @NonNull AutoScaleWidthImageView msgImage,
      @NonNull ImageView msgImage2, @NonNull AppCompatTextView time, @NonNull View topPlaceholder) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.checkbox = checkbox;
    this.image2Layout = image2Layout;
    this.imageLong = imageLong;
    this.msg = msg;
    this.msgImage = msgImage;
    this.msgImage2 = msgImage2;
    this.time = time;
    this.topPlaceholder = topPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSendCompletionsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSendCompletionsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned View the item root, which bind needs;
    // attaching happens through addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_message_send_completions_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSendCompletionsImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bubbleLayout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image2Layout;
      FrameLayout image2Layout = ViewBindings.findChildViewById(rootView, id);
      if (image2Layout == null) {
        break missingId;
      }

      id = R.id.image_long;
      TextView imageLong = ViewBindings.findChildViewById(rootView, id);
      if (imageLong == null) {
        break missingId;
      }

      id = R.id.msg;
      AppCompatTextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msg_image;
      AutoScaleWidthImageView msgImage = ViewBindings.findChildViewById(rootView, id);
      if (msgImage == null) {
        break missingId;
      }

      id = R.id.msg_image_2;
      ImageView msgImage2 = ViewBindings.findChildViewById(rootView, id);
      if (msgImage2 == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topPlaceholder;
      View topPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (topPlaceholder == null) {
        break missingId;
      }

      return new ItemMessageSendCompletionsImageBinding((LinearLayout) rootView, bubbleLayout,
          checkbox, image2Layout, imageLong, msg, msgImage, msgImage2, time, topPlaceholder);
    }
    // Reached only by a break, when id holds the first id whose lookup returned null, for example
    // R.id.msg_image_2 if the first seven views were found; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
