/*
 * Provides typed access to the seventeen child views of R.layout.fragment_home under its
 * LinearLayout root: toolbar, history, search field and icon, five LinearLayouts, seven
 * ShapeLinearLayouts and a RecyclerView. bind looks them up by id in field order and throws
 * NullPointerException naming the first missing one. inflate inflates, and optionally attaches,
 * the layout before binding. Because the constructor is private and only bind calls it, every
 * field of an existing instance is non-null.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view at R.id.toolbar must be a LinearLayout, or binding throws ClassCastException.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView history;

  /**
   * The ids et_search and iv_search become the camelCase fields etSearch and ivSearch.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  /**
   * The linearLayout and shape fields keep their ids' names as written, numeric suffixes included.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout2;

  @NonNull
  public final ShapeLinearLayout studyShapeLinearLayout;

  @NonNull
  public final ShapeLinearLayout studyShapeLinearLayout2;

  @NonNull
  public final ShapeLinearLayout studyShapeLinearLayout3;

  @NonNull
  public final ShapeLinearLayout studyShapeLinearLayout5;

  @NonNull
  public final ShapeLinearLayout studyShapeLinearLayout6;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Many neighbouring parameters share a type, so swapping two of them here or in bind
   * (linearLayout4 and linearLayout5, say) still compiles but binds the wrong view.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toolbar, @NonNull ImageView history, @NonNull EditText etSearch, @NonNull ImageView ivSearch, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull ShapeLinearLayout shapeLinearLayout, @NonNull ShapeLinearLayout shapeLinearLayout2, @NonNull ShapeLinearLayout studyShapeLinearLayout, @NonNull ShapeLinearLayout studyShapeLinearLayout2, @NonNull ShapeLinearLayout studyShapeLinearLayout3, @NonNull ShapeLinearLayout studyShapeLinearLayout5, @NonNull ShapeLinearLayout studyShapeLinearLayout6, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.history = history;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.shapeLinearLayout = shapeLinearLayout;
    this.shapeLinearLayout2 = shapeLinearLayout2;
    this.studyShapeLinearLayout = studyShapeLinearLayout;
    this.studyShapeLinearLayout2 = studyShapeLinearLayout2;
    this.studyShapeLinearLayout3 = studyShapeLinearLayout3;
    this.studyShapeLinearLayout5 = studyShapeLinearLayout5;
    this.studyShapeLinearLayout6 = studyShapeLinearLayout6;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params, so the inflated view itself is returned. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share the label missingId. Any null breaks out to the throw, and id keeps that
    // view's id.
    missingId: {
      // Lookups run from toolbar to recycler_view. With et_search and recycler_view both absent,
      // the error names et_search, because it comes first.
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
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

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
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

      id = R.id.studyShapeLinearLayout;
      ShapeLinearLayout studyShapeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (studyShapeLinearLayout == null) {
        break missingId;
      }

      id = R.id.studyShapeLinearLayout2;
      ShapeLinearLayout studyShapeLinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (studyShapeLinearLayout2 == null) {
        break missingId;
      }

      id = R.id.studyShapeLinearLayout3;
      ShapeLinearLayout studyShapeLinearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (studyShapeLinearLayout3 == null) {
        break missingId;
      }

      id = R.id.studyShapeLinearLayout5;
      ShapeLinearLayout studyShapeLinearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (studyShapeLinearLayout5 == null) {
        break missingId;
      }

      id = R.id.studyShapeLinearLayout6;
      ShapeLinearLayout studyShapeLinearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (studyShapeLinearLayout6 == null) {
        break missingId;
      }

      // R.id.recycler_view is also used by ActivityImageChatHistoryBinding. Each binding searches
      // only under its own rootView, so the shared id does not clash.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails if the root is not a LinearLayout, and the argument order must match the
      // constructor's.
      return new FragmentHomeBinding((LinearLayout) rootView, toolbar, history, etSearch, ivSearch, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, shapeLinearLayout, shapeLinearLayout2, studyShapeLinearLayout, studyShapeLinearLayout2, studyShapeLinearLayout3, studyShapeLinearLayout5, studyShapeLinearLayout6, recyclerView);
    }
    // getResourceName gives the full name of the failing id for the message; it throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
