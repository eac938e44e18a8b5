/*
 * Binds the view_chat_input_v2 layout, a LinearLayout root that holds the chat input controls.
 * These include edit texts, image and action RecyclerViews, image buttons, recording and wave
 * views, an upload view and a CardView. inflate produces the tree and passes it to bind, which
 * looks up all fifteen child views. Only when every one is found does bind build the binding
 * through the private constructor. Callers then reach each view through its public final field,
 * and the object keeps no other state.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.ui.view.DeepSeekUploadView;
import com.zenvator.aiphotochat.widget.LineWaveVoiceView;
import com.zenvator.aiphotochat.widget.RecordAudioView;

public final class ViewChatInputV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView actionRv;

  @NonNull
  public final AppCompatImageView add;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final AppCompatEditText edit;

  @NonNull
  public final LineWaveVoiceView horvoiceview;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final AppCompatImageView picture;

  @NonNull
  public final RecordAudioView recording;

  @NonNull
  public final ShapeLinearLayout rootInputLayout;

  @NonNull
  public final AppCompatEditText talk;

  @NonNull
  public final DeepSeekUploadView uploadView;

  @NonNull
  public final AppCompatImageView voice;

  @NonNull
  public final CardView voiceCardView;

  private ViewChatInputV2Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView actionRv,
      @NonNull AppCompatImageView add, @NonNull LinearLayout addLayout,
      @NonNull AppCompatEditText edit, @NonNull LineWaveVoiceView horvoiceview,
      @NonNull RecyclerView imageRv, @NonNull LinearLayout inputLayout, @NonNull ImageView keyboard,
      @NonNull AppCompatImageView picture, @NonNull RecordAudioView recording,
      @NonNull ShapeLinearLayout rootInputLayout, @NonNull AppCompatEditText talk,
      @NonNull DeepSeekUploadView uploadView, @NonNull AppCompatImageView voice,
      @NonNull CardView voiceCardView) {
    this.rootView = rootView;
    this.actionRv = actionRv;
    this.add = add;
    this.addLayout = addLayout;
    this.edit = edit;
    this.horvoiceview = horvoiceview;
    this.imageRv = imageRv;
    this.inputLayout = inputLayout;
    this.keyboard = keyboard;
    this.picture = picture;
    this.recording = recording;
    this.rootInputLayout = rootInputLayout;
    this.talk = talk;
    this.uploadView = uploadView;
    this.voice = voice;
    this.voiceCardView = voiceCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatInputV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when the caller will add the root itself: no parent shapes the layout
    // parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatInputV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so a given parent only shapes the root's
    // layout parameters. With attachToParent true the parent must be non-null, or addView below
    // throws.
    View root = inflater.inflate(R.layout.view_chat_input_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatInputV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    // Views are checked in a fixed order and the first missing one stops the search. For example,
    // if edit and voice were both absent, the block breaks at edit and voice is never reached, so
    // the message names edit.
    missingId: {
      id = R.id.actionRv;
      RecyclerView actionRv = ViewBindings.findChildViewById(rootView, id);
      if (actionRv == null) {
        break missingId;
      }

      id = R.id.add;
      AppCompatImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.addLayout;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.edit;
      AppCompatEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.horvoiceview;
      // The result type is inferred from the assignment, so a view with this id but a different
      // class fails with ClassCastException instead of taking the break path. The same holds for
      // recording and uploadView.
      LineWaveVoiceView horvoiceview = ViewBindings.findChildViewById(rootView, id);
      if (horvoiceview == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.picture;
      AppCompatImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.recording;
      RecordAudioView recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.rootInputLayout;
      ShapeLinearLayout rootInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootInputLayout == null) {
        break missingId;
      }

      id = R.id.talk;
      AppCompatEditText talk = ViewBindings.findChildViewById(rootView, id);
      if (talk == null) {
        break missingId;
      }

      id = R.id.uploadView;
      DeepSeekUploadView uploadView = ViewBindings.findChildViewById(rootView, id);
      if (uploadView == null) {
        break missingId;
      }

      id = R.id.voice;
      AppCompatImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.voiceCardView;
      CardView voiceCardView = ViewBindings.findChildViewById(rootView, id);
      if (voiceCardView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout or a subclass, which
      // matches the return type of getRoot.
      return new ViewChatInputV2Binding((LinearLayout) rootView, actionRv, add, addLayout, edit,
          horvoiceview, imageRv, inputLayout, keyboard, picture, recording, rootInputLayout, talk,
          uploadView, voice, voiceCardView);
    }
    // After any break, id still holds the lookup that failed, so the message names exactly that
    // view. For example, it ends in "id/recording" when the RecordAudioView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
