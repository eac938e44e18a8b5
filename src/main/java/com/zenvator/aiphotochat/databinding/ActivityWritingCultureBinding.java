/*
 * Maps the activity_writing_culture layout to typed fields: a text input with send, clear and
 * count views, a horizontal scroll view, many LinearLayout entries, three ShapeTextView and one
 * ShapeLinearLayout from the com.hjq.shape library. Both inflate overloads feed bind, which looks
 * up all twenty-three children in the order the fields are declared and stops at the first missing
 * one. An instance is created only when every lookup succeeds, so no public field is null
 * afterwards. The root is not searched for; it is cast to LinearLayout and kept privately for
 * getRoot.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zenvator.aiphotochat.R;

public final class ActivityWritingCultureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly like its id R.id.AiHelpsYouFillIn, leading capital included, as InputRoot is;
   * renaming the id in the layout changes the lookup in bind.
   */
  @NonNull
  public final ShapeLinearLayout AiHelpsYouFillIn;

  @NonNull
  public final LinearLayout InputRoot;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView clear;

  /**
   * Comes from id et_input: underscores in ids turn into camel case here, as with iconScrollView
   * and every ll_ entry.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final HorizontalScrollView iconScrollView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llAiEssay;

  @NonNull
  public final LinearLayout llAiPpt;

  @NonNull
  public final LinearLayout llAiResume;

  @NonNull
  public final LinearLayout llAiWriting;

  @NonNull
  public final LinearLayout llFootprint;

  @NonNull
  public final LinearLayout llLibrary;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llMy;

  @NonNull
  public final LinearLayout llPoster;

  @NonNull
  public final LinearLayout number;

  @NonNull
  public final ImageView send;

  @NonNull
  public final TextView showCount;

  @NonNull
  public final ShapeTextView textView1;

  @NonNull
  public final ShapeTextView textView2;

  @NonNull
  public final ShapeTextView textView3;

  /**
   * Private, taking the root and the twenty-three children in field order; bind is its only
   * caller.
   */
  private ActivityWritingCultureBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeLinearLayout AiHelpsYouFillIn, @NonNull LinearLayout InputRoot,
      @NonNull ImageView back, @NonNull TextView clear, @NonNull EditText etInput,
      @NonNull HorizontalScrollView iconScrollView, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llAiEssay,
      @NonNull LinearLayout llAiPpt, @NonNull LinearLayout llAiResume,
      @NonNull LinearLayout llAiWriting, @NonNull LinearLayout llFootprint,
      @NonNull LinearLayout llLibrary, @NonNull LinearLayout llMember, @NonNull LinearLayout llMy,
      @NonNull LinearLayout llPoster, @NonNull LinearLayout number, @NonNull ImageView send,
      @NonNull TextView showCount, @NonNull ShapeTextView textView1, @NonNull ShapeTextView textView2,
      @NonNull ShapeTextView textView3) {
    this.rootView = rootView;
    this.AiHelpsYouFillIn = AiHelpsYouFillIn;
    this.InputRoot = InputRoot;
    this.back = back;
    this.clear = clear;
    this.etInput = etInput;
    this.iconScrollView = iconScrollView;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.llAiEssay = llAiEssay;
    this.llAiPpt = llAiPpt;
    this.llAiResume = llAiResume;
    this.llAiWriting = llAiWriting;
    this.llFootprint = llFootprint;
    this.llLibrary = llLibrary;
    this.llMember = llMember;
    this.llMy = llMy;
    this.llPoster = llPoster;
    this.number = number;
    this.send = send;
    this.showCount = showCount;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from its argument, that is, the exact view passed to
    // bind or produced by inflate.
    return rootView;
  }

  @NonNull
  public static ActivityWritingCultureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root gets no layout params
    // from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWritingCultureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by addView after inflation rather than by the inflater; a true
    // flag with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_writing_culture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWritingCultureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Twenty-three lookups share one id variable, and the assignment that ran last before a break
    // is the one reported. If everything through et_input resolves but icon_scroll_view is absent,
    // the message names icon_scroll_view, and linearLayout onward are never searched.
    missingId: {
      id = R.id.AiHelpsYouFillIn;
      // A view found under this id but of another class fails the implicit cast of the generic
      // lookup with ClassCastException, not with the missing-view error.
      ShapeLinearLayout AiHelpsYouFillIn = ViewBindings.findChildViewById(rootView, id);
      if (AiHelpsYouFillIn == null) {
        break missingId;
      }

      id = R.id.InputRoot;
      LinearLayout InputRoot = ViewBindings.findChildViewById(rootView, id);
      if (InputRoot == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.icon_scroll_view;
      HorizontalScrollView iconScrollView = ViewBindings.findChildViewById(rootView, id);
      if (iconScrollView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_ai_essay;
      LinearLayout llAiEssay = ViewBindings.findChildViewById(rootView, id);
      if (llAiEssay == null) {
        break missingId;
      }

      id = R.id.ll_ai_ppt;
      LinearLayout llAiPpt = ViewBindings.findChildViewById(rootView, id);
      if (llAiPpt == null) {
        break missingId;
      }

      id = R.id.ll_ai_resume;
      LinearLayout llAiResume = ViewBindings.findChildViewById(rootView, id);
      if (llAiResume == null) {
        break missingId;
      }

      id = R.id.ll_ai_writing;
      LinearLayout llAiWriting = ViewBindings.findChildViewById(rootView, id);
      if (llAiWriting == null) {
        break missingId;
      }

      id = R.id.ll_footprint;
      LinearLayout llFootprint = ViewBindings.findChildViewById(rootView, id);
      if (llFootprint == null) {
        break missingId;
      }

      id = R.id.ll_library;
      LinearLayout llLibrary = ViewBindings.findChildViewById(rootView, id);
      if (llLibrary == null) {
        break missingId;
      }

      id = R.id.ll_member;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.ll_my;
      LinearLayout llMy = ViewBindings.findChildViewById(rootView, id);
      if (llMy == null) {
        break missingId;
      }

      id = R.id.ll_poster;
      LinearLayout llPoster = ViewBindings.findChildViewById(rootView, id);
      if (llPoster == null) {
        break missingId;
      }

      id = R.id.number;
      LinearLayout number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.showCount;
      TextView showCount = ViewBindings.findChildViewById(rootView, id);
      if (showCount == null) {
        break missingId;
      }

      id = R.id.textView1;
      ShapeTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      ShapeTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      ShapeTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a missing child is reported
      // even when the root type is also wrong.
      return new ActivityWritingCultureBinding((LinearLayout) rootView, AiHelpsYouFillIn, InputRoot,
          back, clear, etInput, iconScrollView, linearLayout, linearLayout2, llAiEssay, llAiPpt,
          llAiResume, llAiWriting, llFootprint, llLibrary, llMember, llMy, llPoster, number, send,
          showCount, textView1, textView2, textView3);
    }
    // The message carries the full resource name, for example
    // "com.zenvator.aiphotochat:id/et_input", rather than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, and every break follows an assignment to id, so the reported
    // name is always the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
