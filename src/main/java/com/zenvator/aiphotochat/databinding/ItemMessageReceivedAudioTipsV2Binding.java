/*
 * Binds the item_message_received_audio_tips_v2 layout, a LinearLayout root holding ten required
 * children: four AppCompatImageViews (audioClose, audioIcon, checkbox, refresh), five
 * AppCompatTextViews (audioSize, audioTips, audioTitle, time, time2) and a plain View
 * topPlaceholder. inflate creates the tree and passes its root to bind, which fetches the ten
 * children in declaration order, casts the root and builds the holder. A missing child stops the
 * search at that point and turns into a NullPointerException naming it.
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

import com.zenvator.aiphotochat.R;

public final class ItemMessageReceivedAudioTipsV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView audioClose;

  @NonNull
  public final AppCompatImageView audioIcon;

  @NonNull
  public final AppCompatTextView audioSize;

  @NonNull
  public final AppCompatTextView audioTips;

  @NonNull
  public final AppCompatTextView audioTitle;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final AppCompatImageView refresh;

  @NonNull
  public final AppCompatTextView time;

  /**
   * time and time2 are separate AppCompatTextViews, each needing its own id in the layout; bind
   * treats neither as optional.
   */
  @NonNull
  public final AppCompatTextView time2;

  @NonNull
  public final View topPlaceholder;

  /**
   * Parameter order matches the argument order in bind, the root followed by ten children;
   * swapping two of the same type still compiles but would put views in the wrong fields.
   */
  private ItemMessageReceivedAudioTipsV2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView audioClose, @NonNull AppCompatImageView audioIcon,
      @NonNull AppCompatTextView audioSize, @NonNull AppCompatTextView audioTips,
      @NonNull AppCompatTextView audioTitle, @NonNull AppCompatImageView checkbox,
      @NonNull AppCompatImageView refresh, @NonNull AppCompatTextView time,
      @NonNull AppCompatTextView time2, @NonNull View topPlaceholder) {
    this.rootView = rootView;
    this.audioClose = audioClose;
    this.audioIcon = audioIcon;
    this.audioSize = audioSize;
    this.audioTips = audioTips;
    this.audioTitle = audioTitle;
    this.checkbox = checkbox;
    this.refresh = refresh;
    this.time = time;
    this.time2 = time2;
    this.topPlaceholder = topPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedAudioTipsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedAudioTipsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but unattached gives the root that parent's layout params while
    // returning the root itself; the addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.item_message_received_audio_tips_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedAudioTipsV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id variable is overwritten before each lookup, so at any break it holds the child that
      // failed, for example R.id.refresh when the first six were found.
      id = R.id.audioClose;
      AppCompatImageView audioClose = ViewBindings.findChildViewById(rootView, id);
      if (audioClose == null) {
        break missingId;
      }

      id = R.id.audioIcon;
      AppCompatImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.audioSize;
      AppCompatTextView audioSize = ViewBindings.findChildViewById(rootView, id);
      if (audioSize == null) {
        break missingId;
      }

      id = R.id.audioTips;
      AppCompatTextView audioTips = ViewBindings.findChildViewById(rootView, id);
      if (audioTips == null) {
        break missingId;
      }

      id = R.id.audioTitle;
      AppCompatTextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.refresh;
      AppCompatImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time2;
      AppCompatTextView time2 = ViewBindings.findChildViewById(rootView, id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.topPlaceholder;
      View topPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (topPlaceholder == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null; the root cast here throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ItemMessageReceivedAudioTipsV2Binding((LinearLayout) rootView, audioClose, audioIcon,
          audioSize, audioTips, audioTitle, checkbox, refresh, time, time2, topPlaceholder);
    }
    // The resource name has the form package:type/entry, for example
    // com.zenvator.aiphotochat:id/time2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
