/*
 * Keeps final references to the views of the activity_wrong_question_detail layout so callers
 * reach them as fields instead of repeated lookups. Both inflate overloads build the layout and
 * pass its root to bind, and bind can also be called on a root that already exists. bind looks up
 * fourteen child views by id in a fixed order. It either builds the object with all of them or
 * throws on the first one it cannot find. Every field is final and set once in the private
 * constructor, so an instance never changes after bind returns.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.zenvator.aiphotochat.R;

public final class ActivityWrongQuestionDetailBinding implements ViewBinding {
  /**
   * Top view of the layout, held privately and exposed through getRoot; bind casts it to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final CheckBox cbMastered;

  @NonNull
  public final CheckBox cbReviewLesson;

  @NonNull
  public final FlexboxLayout flexboxTags;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final LinearLayout llImportance;

  /**
   * The three star views are separate fields rather than a list, so code that treats them as a row
   * has to name each one.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCurrentReviewCount;

  @NonNull
  public final TextView tvNote;

  /**
   * Private, so bind is the only route to an instance; arguments are stored without checks because
   * bind has already rejected every missing view.
   */
  private ActivityWrongQuestionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnEdit,
      @NonNull CheckBox cbMastered, @NonNull CheckBox cbReviewLesson,
      @NonNull FlexboxLayout flexboxTags, @NonNull ImageView ivQuestion,
      @NonNull LinearLayout llImportance, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull MaterialToolbar toolbar, @NonNull TextView tvCategory,
      @NonNull TextView tvCurrentReviewCount, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.cbMastered = cbMastered;
    this.cbReviewLesson = cbReviewLesson;
    this.flexboxTags = flexboxTags;
    this.ivQuestion = ivQuestion;
    this.llImportance = llImportance;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.toolbar = toolbar;
    this.tvCategory = tvCategory;
    this.tvCurrentReviewCount = tvCurrentReviewCount;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching: the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build the root's
    // layout params from it, while attaching is done below by hand; attachToParent true with a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_wrong_question_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongQuestionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path, and id keeps
    // the id of the lookup that failed. Example: if btnEdit is absent, btnDelete was found, id is
    // R.id.btnEdit, the twelve later lookups are skipped and the message names btnEdit.
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.cbMastered;
      CheckBox cbMastered = ViewBindings.findChildViewById(rootView, id);
      if (cbMastered == null) {
        break missingId;
      }

      id = R.id.cbReviewLesson;
      CheckBox cbReviewLesson = ViewBindings.findChildViewById(rootView, id);
      if (cbReviewLesson == null) {
        break missingId;
      }

      id = R.id.flexboxTags;
      FlexboxLayout flexboxTags = ViewBindings.findChildViewById(rootView, id);
      if (flexboxTags == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.llImportance;
      LinearLayout llImportance = ViewBindings.findChildViewById(rootView, id);
      if (llImportance == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCurrentReviewCount;
      TextView tvCurrentReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentReviewCount == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root is cast last, so a missing
      // child is reported before a root of the wrong type, which fails here with
      // ClassCastException.
      return new ActivityWrongQuestionDetailBinding((LinearLayout) rootView, btnDelete, btnEdit,
          cbMastered, cbReviewLesson, flexboxTags, ivQuestion, llImportance, star1, star2, star3,
          toolbar, tvCategory, tvCurrentReviewCount, tvNote);
    }
    // Turns the numeric id into a readable name such as "com.zenvator.aiphotochat:id/tvNote" for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block and a layout lacking any listed id fails as soon as
    // it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
