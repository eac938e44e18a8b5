/*
 * Wraps the inflated activity_note_detail layout and holds typed references to its views, so
 * callers read fields instead of repeating findViewById. Callers get an instance from inflate,
 * which inflates the layout and hands its root to bind, or they call bind directly on a root they
 * already inflated. bind is the only caller of the private constructor. It looks up each required
 * child in a fixed order, and it either returns a binding with every public field set or throws,
 * so no field is ever null afterwards.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;

public final class ActivityNoteDetailBinding implements ViewBinding {
  /**
   * The top view of the layout, exactly as passed to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeLinearLayout AiHelpsYouFillIn;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView clear;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final ShapeLinearLayout language;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Same object as rootView. bind takes it from the root cast rather than from a lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView send;

  @NonNull
  public final TextView showCount;

  @NonNull
  public final ShapeLinearLayout style;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private, so an instance exists only after every lookup in bind has succeeded.
   */
  private ActivityNoteDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeLinearLayout AiHelpsYouFillIn, @NonNull ImageView back, @NonNull TextView clear,
      @NonNull AppCompatEditText etInput, @NonNull ShapeLinearLayout language,
      @NonNull RecyclerView recycler, @NonNull LinearLayout root, @NonNull ImageView send,
      @NonNull TextView showCount, @NonNull ShapeLinearLayout style, @NonNull TextView title,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.AiHelpsYouFillIn = AiHelpsYouFillIn;
    this.back = back;
    this.clear = clear;
    this.etInput = etInput;
    this.language = language;
    this.recycler = recycler;
    this.root = root;
    this.send = send;
    this.showCount = showCount;
    this.style = style;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root
    // from, so the root's layout_ attributes are not applied until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here. A non-null parent only supplies layout parameters, and attaching is
    // done below, so bind and getRoot get the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_note_detail, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.AiHelpsYouFillIn;
      // The variable's declared type is the type bind requires. A view found under this id with an
      // unrelated class fails the implicit cast with ClassCastException instead of producing the
      // missing-view message.
      ShapeLinearLayout AiHelpsYouFillIn = ViewBindings.findChildViewById(rootView, id);
      if (AiHelpsYouFillIn == null) {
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

      id = R.id.etInput;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.language;
      ShapeLinearLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // This cast runs only after the six lookups above succeed. A root that is not a LinearLayout
      // and also lacks back reports back as missing; a wrong root type with all six children
      // present throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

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

      id = R.id.style;
      ShapeLinearLayout style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNoteDetailBinding((LinearLayout) rootView, AiHelpsYouFillIn, back, clear,
          etInput, language, recycler, root, send, showCount, style, title, toolbar);
    }
    // id still holds the last id tried. For example, if AiHelpsYouFillIn is found and back is
    // absent, the sequence stops at the back check, and the message names back's resource even if
    // clear is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
