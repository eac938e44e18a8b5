/*
 * Binds the root and 24 child views of the item_message_received_dynamic_message_by_quickness
 * layout to typed fields, so callers can reach them without repeated lookups. Callers either use
 * one of the two inflate overloads, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up each child by resource id in a fixed order, stops at the first
 * one it cannot find and throws, and otherwise hands every reference to the private constructor. A
 * returned binding therefore never holds a null field, and its root must be a LinearLayout because
 * bind casts it to one.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.zenvator.aiphotochat.R;

/**
 * Instances are immutable: every field is final and set once by the private constructor, and bind
 * is the only caller of that constructor.
 */
public final class ItemMessageReceivedDynamicMessageByQuicknessBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reached through getRoot; it is the same View object that
   * was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout againActionLayout;

  @NonNull
  public final AppCompatTextView againLayout;

  @NonNull
  public final LinearLayout angleLayout;

  @NonNull
  public final AppCompatTextView angleText;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final LinearLayout copyLayout;

  @NonNull
  public final LinearLayout createTagLayout;

  /**
   * Declared as ShapeTextView, so the view with this id in the layout must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeTextView createTagText;

  @NonNull
  public final LinearLayout exportLayout;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final AppCompatTextView msg;

  @NonNull
  public final RecyclerView msgRv;

  @NonNull
  public final AppCompatImageView reasoningArrow;

  @NonNull
  public final LinearLayout reasoningLayout;

  @NonNull
  public final ProgressBar reasoningLoading;

  @NonNull
  public final AppCompatTextView reasoningMsg;

  @NonNull
  public final AppCompatTextView reasoningTitle;

  @NonNull
  public final LinearLayout reasoningTitleLayout;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final AppCompatImageView robot;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final HorizontalScrollView searchLayout;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup, and callers need a
   * cast to use anything beyond View methods.
   */
  @NonNull
  public final View topPlaceholder;

  @NonNull
  public final LinearLayout voiceLayout;

  /**
   * Parameters follow the field order, and many share the type LinearLayout or AppCompatTextView,
   * so two swapped arguments would still compile while wiring the wrong view to a field.
   */
  private ItemMessageReceivedDynamicMessageByQuicknessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout againActionLayout, @NonNull AppCompatTextView againLayout,
      @NonNull LinearLayout angleLayout, @NonNull AppCompatTextView angleText,
      @NonNull AppCompatImageView checkbox, @NonNull LinearLayout copyLayout,
      @NonNull LinearLayout createTagLayout, @NonNull ShapeTextView createTagText,
      @NonNull LinearLayout exportLayout, @NonNull LinearLayout loadingView,
      @NonNull AppCompatTextView msg, @NonNull RecyclerView msgRv,
      @NonNull AppCompatImageView reasoningArrow, @NonNull LinearLayout reasoningLayout,
      @NonNull ProgressBar reasoningLoading, @NonNull AppCompatTextView reasoningMsg,
      @NonNull AppCompatTextView reasoningTitle, @NonNull LinearLayout reasoningTitleLayout,
      @NonNull LinearLayout reportLayout, @NonNull AppCompatImageView robot,
      @NonNull LinearLayout searchContainer, @NonNull HorizontalScrollView searchLayout,
      @NonNull View topPlaceholder, @NonNull LinearLayout voiceLayout) {
    this.rootView = rootView;
    this.againActionLayout = againActionLayout;
    this.againLayout = againLayout;
    this.angleLayout = angleLayout;
    this.angleText = angleText;
    this.checkbox = checkbox;
    this.copyLayout = copyLayout;
    this.createTagLayout = createTagLayout;
    this.createTagText = createTagText;
    this.exportLayout = exportLayout;
    this.loadingView = loadingView;
    this.msg = msg;
    this.msgRv = msgRv;
    this.reasoningArrow = reasoningArrow;
    this.reasoningLayout = reasoningLayout;
    this.reasoningLoading = reasoningLoading;
    this.reasoningMsg = reasoningMsg;
    this.reasoningTitle = reasoningTitle;
    this.reasoningTitleLayout = reasoningTitleLayout;
    this.reportLayout = reportLayout;
    this.robot = robot;
    this.searchContainer = searchContainer;
    this.searchLayout = searchLayout;
    this.topPlaceholder = topPlaceholder;
    this.voiceLayout = voiceLayout;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, which holds because bind only builds
   * an instance after casting the root to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedDynamicMessageByQuicknessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to create layout params for the root, so
    // its layout_ attributes are ignored; use the three-argument overload when the view will sit
    // in a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedDynamicMessageByQuicknessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching manually below keeps the returned View the inflated root itself;
    // with true, LayoutInflater would return the parent instead and bind would search the wrong
    // view.
    View root = inflater.inflate(R.layout.item_message_received_dynamic_message_by_quickness, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedDynamicMessageByQuicknessBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, when the block is left early, it still holds the id
    // that failed.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below it, and only passing
    // every check reaches the return inside.
    missingId: {
      id = R.id.againActionLayout;
      // findChildViewById's result type is inferred from this variable, so a view with this id but
      // of an unrelated class throws ClassCastException here instead of yielding null.
      LinearLayout againActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (againActionLayout == null) {
        break missingId;
      }

      id = R.id.againLayout;
      AppCompatTextView againLayout = ViewBindings.findChildViewById(rootView, id);
      if (againLayout == null) {
        break missingId;
      }

      id = R.id.angleLayout;
      LinearLayout angleLayout = ViewBindings.findChildViewById(rootView, id);
      if (angleLayout == null) {
        break missingId;
      }

      id = R.id.angleText;
      AppCompatTextView angleText = ViewBindings.findChildViewById(rootView, id);
      if (angleText == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.copyLayout;
      LinearLayout copyLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLayout == null) {
        break missingId;
      }

      id = R.id.createTagLayout;
      LinearLayout createTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (createTagLayout == null) {
        break missingId;
      }

      id = R.id.createTagText;
      ShapeTextView createTagText = ViewBindings.findChildViewById(rootView, id);
      if (createTagText == null) {
        break missingId;
      }

      id = R.id.exportLayout;
      LinearLayout exportLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.msg;
      AppCompatTextView msg = ViewBindings.findChildViewById(rootView, id);
      // For example, if the layout lacked msg but had the ten views checked before it, id is
      // R.id.msg when this break runs, and the exception names msg rather than any later missing
      // view.
      if (msg == null) {
        break missingId;
      }

      id = R.id.msgRv;
      RecyclerView msgRv = ViewBindings.findChildViewById(rootView, id);
      if (msgRv == null) {
        break missingId;
      }

      id = R.id.reasoningArrow;
      AppCompatImageView reasoningArrow = ViewBindings.findChildViewById(rootView, id);
      if (reasoningArrow == null) {
        break missingId;
      }

      id = R.id.reasoningLayout;
      LinearLayout reasoningLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasoningLayout == null) {
        break missingId;
      }

      id = R.id.reasoningLoading;
      ProgressBar reasoningLoading = ViewBindings.findChildViewById(rootView, id);
      if (reasoningLoading == null) {
        break missingId;
      }

      id = R.id.reasoningMsg;
      AppCompatTextView reasoningMsg = ViewBindings.findChildViewById(rootView, id);
      if (reasoningMsg == null) {
        break missingId;
      }

      id = R.id.reasoningTitle;
      AppCompatTextView reasoningTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasoningTitle == null) {
        break missingId;
      }

      id = R.id.reasoningTitleLayout;
      LinearLayout reasoningTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasoningTitleLayout == null) {
        break missingId;
      }

      id = R.id.reportLayout;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.robot;
      AppCompatImageView robot = ViewBindings.findChildViewById(rootView, id);
      if (robot == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      HorizontalScrollView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.topPlaceholder;
      View topPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (topPlaceholder == null) {
        break missingId;
      }

      id = R.id.voiceLayout;
      LinearLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all 24
      // children were found; the argument order must match the constructor's.
      return new ItemMessageReceivedDynamicMessageByQuicknessBinding((LinearLayout) rootView,
          againActionLayout, againLayout, angleLayout, angleText, checkbox, copyLayout,
          createTagLayout, createTagText, exportLayout, loadingView, msg, msgRv, reasoningArrow,
          reasoningLayout, reasoningLoading, reasoningMsg, reasoningTitle, reasoningTitleLayout,
          reportLayout, robot, searchContainer, searchLayout, topPlaceholder, voiceLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout missing a required view is caught when it is bound, before any
    // field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
