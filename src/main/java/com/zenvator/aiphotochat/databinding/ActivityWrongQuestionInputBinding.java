/*
 * Keeps final references to the fourteen required views of the activity_wrong_question_input
 * layout. inflate builds the layout from that resource and hands the root to bind; bind can also
 * take a root inflated some other way. bind looks the views up by id in declaration order and
 * throws on the first one absent, so a returned instance has every field set and fixed.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.view.ShapeTextView;
import com.zenvator.aiphotochat.R;

public final class ActivityWrongQuestionInputBinding implements ViewBinding {
  /**
   * Top view of the layout; bind requires it to be a LinearLayout and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final EditText etNote;

  /**
   * group holds a RecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView group;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llDifficulty;

  /**
   * Typed to ShapeTextView from the com.hjq.shape library, so the view under R.id.select must be
   * that class or a subclass.
   */
  @NonNull
  public final ShapeTextView select;

  /**
   * The first star view is named star, while the next two are star2 and star3.
   */
  @NonNull
  public final ImageView star;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final TextView title;

  /**
   * Typed as the androidx.appcompat Toolbar, so a view of another class under R.id.toolbar fails
   * the lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView topic;

  /**
   * Private, so bind is the only route to an instance; arguments are stored as given, with nulls
   * already ruled out by bind.
   */
  private ActivityWrongQuestionInputBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull EditText etNote, @NonNull RecyclerView group,
      @NonNull AppCompatImageView image, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llDifficulty, @NonNull ShapeTextView select, @NonNull ImageView star,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView topic) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etNote = etNote;
    this.group = group;
    this.image = image;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.llDifficulty = llDifficulty;
    this.select = select;
    this.star = star;
    this.star2 = star2;
    this.star3 = star3;
    this.title = title;
    this.toolbar = toolbar;
    this.topic = topic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongQuestionInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongQuestionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from it while
    // the attach below stays under the flag's control; a true flag with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.activity_wrong_question_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongQuestionInputBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so on a break id names the view that was missing. Example:
    // if etNote is absent, btnSubmit was found, id is R.id.etNote and the twelve later lookups
    // never run.
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.group;
      RecyclerView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.llDifficulty;
      LinearLayout llDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (llDifficulty == null) {
        break missingId;
      }

      id = R.id.select;
      ShapeTextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topic;
      TextView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the root cast comes last and throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityWrongQuestionInputBinding((LinearLayout) rootView, btnSubmit, etNote,
          group, image, ivBack, ivDelete, llDifficulty, select, star, star2, star3, title, toolbar,
          topic);
    }
    // getResourceName turns the numeric id into a readable name, such as one ending in id/topic,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so binding a layout that lacks any listed id fails at once instead of
    // leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
