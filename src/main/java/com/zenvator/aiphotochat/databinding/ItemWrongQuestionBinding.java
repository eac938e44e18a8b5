/*
 * Binds a card for a wrong-answer question. A CardView root holds a flexbox for tags, a question
 * image, a stars row with three star images, and a category text. inflate creates the layout and
 * hands its root to bind. bind resolves the seven children in the order fl_tags, iv_question,
 * ll_stars, star1, star2, star3, tv_category, and throws on the first one that is missing. A
 * binding it returns therefore has no null fields.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenvator.aiphotochat.R;

public final class ItemWrongQuestionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Flexbox container, so children added to it wrap onto new lines.
   */
  @NonNull
  public final FlexboxLayout flTags;

  @NonNull
  public final ImageView ivQuestion;

  /**
   * Container of the stars. Each star is still resolved from the root by its own ID, not through
   * this view.
   */
  @NonNull
  public final LinearLayout llStars;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final TextView tvCategory;

  /**
   * Private, and called only by bind once all seven views have been found.
   */
  private ItemWrongQuestionBinding(@NonNull CardView rootView, @NonNull FlexboxLayout flTags,
      @NonNull ImageView ivQuestion, @NonNull LinearLayout llStars, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.flTags = flTags;
    this.ivQuestion = ivQuestion;
    this.llStars = llStars;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWrongQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWrongQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. When attachToParent is true, addView attaches the
    // view and parent must be non-null.
    View root = inflater.inflate(R.layout.item_wrong_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With seven lookups, the one reported is the first that fails. For example, if star2 and
    // tv_category are both missing, star2 is named, because star1 was already found.
    missingId: {
      id = R.id.fl_tags;
      FlexboxLayout flTags = ViewBindings.findChildViewById(rootView, id);
      if (flTags == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.ll_stars;
      LinearLayout llStars = ViewBindings.findChildViewById(rootView, id);
      if (llStars == null) {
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

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemWrongQuestionBinding((CardView) rootView, flTags, ivQuestion, llStars, star1,
          star2, star3, tvCategory);
    }
    // Builds a readable name such as com.zenvator.aiphotochat:id/star2 from the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
