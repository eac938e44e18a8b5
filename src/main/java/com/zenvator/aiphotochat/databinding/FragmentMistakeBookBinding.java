/*
 * Binds the mistake-book screen's layout to typed fields so callers can reach its views without
 * looking up ids themselves. Either inflate overload builds the view tree from the
 * fragment_mistake_book layout and hands its root to bind. Bind looks up each required child by
 * id, in a fixed order, and stops at the first one it cannot find. If every view is found, bind
 * passes them all to the private constructor; otherwise it throws with the resource name of the
 * missing id. The resulting object only stores the references and holds no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;

/**
 * Holds the root plus 19 child views. Each field is final and is filled once, so a binding always
 * points at the same views for its whole lifetime.
 */
public final class FragmentMistakeBookBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Bind casts it to LinearLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cvHistoryInput;

  @NonNull
  public final CardView cvPhotoInput;

  @NonNull
  public final ImageView ivSortDirection;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout2;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMasteredCount;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvSortByImportance;

  @NonNull
  public final TextView tvSortByReviewCount;

  @NonNull
  public final TextView tvSortByTime;

  @NonNull
  public final TextView tvTotalCount;

  private FragmentMistakeBookBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cvHistoryInput,
      @NonNull CardView cvPhotoInput, @NonNull ImageView ivSortDirection,
      @NonNull LinearLayout llButtons, @NonNull LinearLayout llSort,
      @NonNull RecyclerView recyclerView, @NonNull MaterialCardView searchCard,
      @NonNull ShapeLinearLayout shapeLinearLayout, @NonNull ShapeLinearLayout shapeLinearLayout2,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmpty,
      @NonNull TextView tvMasteredCount, @NonNull TextView tvReviewCount,
      @NonNull TextView tvSortByImportance, @NonNull TextView tvSortByReviewCount,
      @NonNull TextView tvSortByTime, @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cvHistoryInput = cvHistoryInput;
    this.cvPhotoInput = cvPhotoInput;
    this.ivSortDirection = ivSortDirection;
    this.llButtons = llButtons;
    this.llSort = llSort;
    this.recyclerView = recyclerView;
    this.searchCard = searchCard;
    this.shapeLinearLayout = shapeLinearLayout;
    this.shapeLinearLayout2 = shapeLinearLayout2;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvMasteredCount = tvMasteredCount;
    this.tvReviewCount = tvReviewCount;
    this.tvSortByImportance = tvSortByImportance;
    this.tvSortByReviewCount = tvSortByReviewCount;
    this.tvSortByTime = tvSortByTime;
    this.tvTotalCount = tvTotalCount;
  }

  /**
   * Returns the same LinearLayout that bind received, so a fragment can return it as its content
   * view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params derived from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentMistakeBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMistakeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build layout params that suit the
    // parent's type without adding the view yet. The add is then done explicitly below. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mistake_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a LinearLayout containing all the ids below.
   * Lookups use ViewBindings.findChildViewById, which skips the root itself and searches only its
   * descendants.
   */
  @NonNull
  public static FragmentMistakeBookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing. For
      // example, if both tabLayout and toolbar are absent, the loop breaks at tabLayout first and
      // the message names that one.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cvHistoryInput;
      CardView cvHistoryInput = ViewBindings.findChildViewById(rootView, id);
      if (cvHistoryInput == null) {
        break missingId;
      }

      id = R.id.cvPhotoInput;
      CardView cvPhotoInput = ViewBindings.findChildViewById(rootView, id);
      if (cvPhotoInput == null) {
        break missingId;
      }

      id = R.id.ivSortDirection;
      ImageView ivSortDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivSortDirection == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The resource id uses an underscore, search_card, while the field is searchCard. Renaming
      // either one alone changes the lookup.
      id = R.id.search_card;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.shapeLinearLayout;
      ShapeLinearLayout shapeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeLinearLayout == null) {
        break missingId;
      }

      id = R.id.shapeLinearLayout2;
      ShapeLinearLayout shapeLinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (shapeLinearLayout2 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvMasteredCount;
      TextView tvMasteredCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMasteredCount == null) {
        break missingId;
      }

      id = R.id.tvReviewCount;
      TextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = R.id.tvSortByImportance;
      TextView tvSortByImportance = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByImportance == null) {
        break missingId;
      }

      id = R.id.tvSortByReviewCount;
      TextView tvSortByReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByReviewCount == null) {
        break missingId;
      }

      id = R.id.tvSortByTime;
      TextView tvSortByTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByTime == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The cast is reached only after every lookup has succeeded. A root of another type fails
      // here with ClassCastException rather than the missing-view exception.
      return new FragmentMistakeBookBinding((LinearLayout) rootView, appBarLayout, cvHistoryInput,
          cvPhotoInput, ivSortDirection, llButtons, llSort, recyclerView, searchCard,
          shapeLinearLayout, shapeLinearLayout2, tabLayout, toolbar, tvEmpty, tvMasteredCount,
          tvReviewCount, tvSortByImportance, tvSortByReviewCount, tvSortByTime, tvTotalCount);
    }
    // This is reached only by a break, so id still holds the failed lookup. getResourceName yields
    // the package:type/entry form, for example com.zenvator.aiphotochat:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast here means no binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
