/*
 * Binds the item_message_received_audio_tips layout: a LinearLayout root with bubbleLayout,
 * checkbox, a ShapeTextView more, msgLayout, progressLayout, time and topPlaceholder. inflate
 * builds the tree from that layout and hands the root to bind. bind fetches the seven children by
 * id in a fixed order and only then casts the root and builds the holder. If any child is absent,
 * the labelled block is left early and that child's id is turned into a readable name for the
 * exception.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.zenvator.aiphotochat.R;

public final class ItemMessageReceivedAudioTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final AppCompatImageView checkbox;

  /**
   * Typed as the ShapeTextView class from com.hjq.shape, so the layout must use that class under
   * the more id or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView more;

  /**
   * msgLayout and progressLayout are fields distinct from bubbleLayout, each with its own id; bind
   * requires all three LinearLayouts to be present.
   */
  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final View topPlaceholder;

  private ItemMessageReceivedAudioTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleLayout, @NonNull AppCompatImageView checkbox,
      @NonNull ShapeTextView more, @NonNull LinearLayout msgLayout,
      @NonNull LinearLayout progressLayout, @NonNull AppCompatTextView time,
      @NonNull View topPlaceholder) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.checkbox = checkbox;
    this.more = more;
    this.msgLayout = msgLayout;
    this.progressLayout = progressLayout;
    this.time = time;
    this.topPlaceholder = topPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedAudioTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedAudioTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; when attachToParent is true the parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_message_received_audio_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedAudioTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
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

      id = R.id.more;
      ShapeTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.msgLayout;
      LinearLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      // If msgLayout is found but progressLayout is not, id now holds the progressLayout id, so
      // the message names progressLayout and the fields after it are never checked.
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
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

      return new ItemMessageReceivedAudioTipsBinding((LinearLayout) rootView, bubbleLayout, checkbox,
          more, msgLayout, progressLayout, time, topPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message example: "Missing required view with ID: com.zenvator.aiphotochat:id/more".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
