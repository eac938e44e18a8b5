/*
 * Binds the fragment_completions_image layout: inflate loads it and passes the root to bind, which
 * finds eighteen required child views by ID, among them the app's own voice-wave, recording and
 * recycler widgets, and stores them with the root in one holder. Callers either inflate through
 * this class or give bind a root they inflated themselves; both paths run the same checks. The
 * first required view that bind cannot find, in its lookup order, makes it throw instead of
 * returning a partial binding, so every field of a returned instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.LineWaveVoiceView;
import com.zenvator.aiphotochat.widget.MyRecyclerView;
import com.zenvator.aiphotochat.widget.RecordAudioView;

public final class FragmentCompletionsImageBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root it is given to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView history;

  /**
   * Declared as the app's LineWaveVoiceView, so the view with this ID must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LineWaveVoiceView horvoiceview;

  @NonNull
  public final AppCompatImageView image;

  /**
   * A plain RecyclerView, unlike rv below, which must be the app's MyRecyclerView; each field's
   * type must match the class the layout declares for that ID.
   */
  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final CardView inputCardView;

  /**
   * Must be a ShapeEditText in this layout, unlike the AppCompatEditText bound under the same name
   * in the audio chat binding.
   */
  @NonNull
  public final ShapeEditText inputEdit;

  @NonNull
  public final ShapeLinearLayout inputLayout;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final ImageView play;

  /**
   * Declared as the app's RecordAudioView; a view of another class under this ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RecordAudioView recording;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final ShapeLinearLayout stopChatLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageView voice;

  @NonNull
  public final CardView voiceCardView;

  /**
   * Private so that bind, which passes only views it has already checked for null, is the only way
   * to create an instance.
   */
  private FragmentCompletionsImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView close, @NonNull ImageView history,
      @NonNull LineWaveVoiceView horvoiceview, @NonNull AppCompatImageView image,
      @NonNull RecyclerView imageRv, @NonNull CardView inputCardView,
      @NonNull ShapeEditText inputEdit, @NonNull ShapeLinearLayout inputLayout,
      @NonNull ImageView keyboard, @NonNull ImageView play, @NonNull RecordAudioView recording,
      @NonNull MyRecyclerView rv, @NonNull AppCompatImageView send,
      @NonNull ShapeLinearLayout stopChatLayout, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatImageView voice, @NonNull CardView voiceCardView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.close = close;
    this.history = history;
    this.horvoiceview = horvoiceview;
    this.image = image;
    this.imageRv = imageRv;
    this.inputCardView = inputCardView;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.keyboard = keyboard;
    this.play = play;
    this.recording = recording;
    this.rv = rv;
    this.send = send;
    this.stopChatLayout = stopChatLayout;
    this.toolbar = toolbar;
    this.voice = voice;
    this.voiceCardView = voiceCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletionsImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout parameters and is attached
    // nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletionsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout parameters, and
    // attaching is done below when requested.
    View root = inflater.inflate(R.layout.fragment_completions_image, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletionsImageBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID to id before searching, so when a break leaves the block id holds
    // the ID that was missing; the steps run in the order written, so if both history and voice
    // are absent, history is the one reported.
    missingId: {
      id = R.id.appbar;
      // The lookup's result is cast to the declared type, so a view of the wrong class under this
      // ID throws ClassCastException rather than being treated as missing.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.horvoiceview;
      LineWaveVoiceView horvoiceview = ViewBindings.findChildViewById(rootView, id);
      if (horvoiceview == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.inputCardView;
      CardView inputCardView = ViewBindings.findChildViewById(rootView, id);
      if (inputCardView == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      ShapeEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      ShapeLinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.recording;
      RecordAudioView recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.rv;
      MyRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.stopChatLayout;
      ShapeLinearLayout stopChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopChatLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // Reached only after all eighteen lookups succeed; the cast needs the root to be a
      // LinearLayout or ClassCastException is thrown.
      return new FragmentCompletionsImageBinding((LinearLayout) rootView, appbar, close, history,
          horvoiceview, image, imageRv, inputCardView, inputEdit, inputLayout, keyboard, play,
          recording, rv, send, stopChatLayout, toolbar, voice, voiceCardView);
    }
    // Turns the numeric ID left in id into its resource name so the exception message identifies
    // the view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
