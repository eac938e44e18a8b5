/*
 * Gives typed access to the views of the layout_audio_empty layout: a FrameLayout root and seven
 * required children. Both inflate methods produce the root view and then call bind, which finds
 * each child by id and passes all of them to the private constructor, so an instance only exists
 * when every child was found. The fields are final and set once, so the binding keeps pointing at
 * the same views for its lifetime.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;

public final class LayoutAudioEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeLinearLayout emptyLayout;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final AppCompatTextView uploadText;

  private LayoutAudioEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeLinearLayout emptyLayout, @NonNull AppCompatTextView info,
      @NonNull LottieAnimationView lottie, @NonNull ProgressBar progress,
      @NonNull AppCompatTextView text, @NonNull LinearLayout uploadLayout,
      @NonNull AppCompatTextView uploadText) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.info = info;
    this.lottie = lottie;
    this.progress = progress;
    this.text = text;
    this.uploadLayout = uploadLayout;
    this.uploadText = uploadText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens by hand below, so
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_audio_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Every step sets id before its lookup, so a break leaves id on the first missing child in the
    // order below; if lottie is absent, lottie is the one reported even when later views are
    // missing as well.
    missingId: {
      id = R.id.emptyLayout;
      ShapeLinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.uploadLayout;
      LinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.uploadText;
      AppCompatTextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      return new LayoutAudioEmptyBinding((FrameLayout) rootView, emptyLayout, info, lottie,
          progress, text, uploadLayout, uploadText);
    }
    // getResourceName gives the full package:type/entry name of that id, which makes the
    // NullPointerException message name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
