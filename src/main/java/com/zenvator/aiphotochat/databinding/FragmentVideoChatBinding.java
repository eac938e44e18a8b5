/*
 * Holds typed references to the nine required child views of the video chat fragment layout, whose
 * root is a LinearLayout. Callers either use one of the two inflate overloads, both of which end
 * in bind, or call bind on a view they inflated themselves. bind looks up each child by id in a
 * fixed order and stops at the first one it cannot find. A layout edit that removes or renames any
 * of these ids therefore fails at bind time with a NullPointerException naming that id, rather
 * than leaving a null field to fail later.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.LineWaveVoiceView;
import com.zenvator.aiphotochat.widget.RecordAudioView;

public final class FragmentVideoChatBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final AppCompatImageView voice;

  @NonNull
  public final CardView inputCardView;

  @NonNull
  public final CardView voiceCardView;

  @NonNull
  public final LineWaveVoiceView horvoiceview;

  @NonNull
  public final RecordAudioView recording;

  private FragmentVideoChatBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ImageView close, @NonNull ImageView play, @NonNull ImageView keyboard, @NonNull AppCompatImageView voice, @NonNull CardView inputCardView, @NonNull CardView voiceCardView, @NonNull LineWaveVoiceView horvoiceview, @NonNull RecordAudioView recording) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.close = close;
    this.play = play;
    this.keyboard = keyboard;
    this.voice = voice;
    this.inputCardView = inputCardView;
    this.voiceCardView = voiceCardView;
    this.horvoiceview = horvoiceview;
    this.recording = recording;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the XML root are not resolved against any container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // This always passes false and attaches the view by hand below, so bind gets the inflated root
    // itself; with true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_video_chat, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoChatBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the id of the failed lookup is still set after
    // break and can go into the message.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.voice;
      AppCompatImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.inputCardView;
      CardView inputCardView = ViewBindings.findChildViewById(rootView, id);
      if (inputCardView == null) {
        break missingId;
      }

      id = R.id.voiceCardView;
      CardView voiceCardView = ViewBindings.findChildViewById(rootView, id);
      if (voiceCardView == null) {
        break missingId;
      }

      id = R.id.horvoiceview;
      LineWaveVoiceView horvoiceview = ViewBindings.findChildViewById(rootView, id);
      if (horvoiceview == null) {
        break missingId;
      }

      id = R.id.recording;
      RecordAudioView recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      // The cast expects bind to receive the layout root; any other view type throws
      // ClassCastException here.
      return new FragmentVideoChatBinding((LinearLayout) rootView, toolbar, close, play, keyboard, voice, inputCardView, voiceCardView, horvoiceview, recording);
    }
    // Converts the numeric id to a name such as com.zenvator.aiphotochat:id/recording for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
