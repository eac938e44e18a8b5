/*
 * Binds a template grid item whose root is a ShapeRelativeLayout from the shape library. The root
 * holds two image views, check and image, and a loading text. inflate creates the layout and
 * passes its root to bind. bind resolves the three children by ID in the order check, image,
 * loading, and either returns a complete binding or throws a NullPointerException that names the
 * first child it could not find.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.zenvator.aiphotochat.R;

public final class ItemPptTempleteBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView check;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView loading;

  /**
   * Reached only from bind, so every field is non-null.
   */
  private ItemPptTempleteBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull AppCompatImageView check, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView loading) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPptTempleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPptTempleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used for layout params only. A true attachToParent adds the
    // view through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ppt_templete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPptTempleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break means one lookup failed; id then holds that lookup's ID for the
    // message below.
    missingId: {
      id = R.id.check;
      AppCompatImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      AppCompatTextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root must be a ShapeRelativeLayout. A plain RelativeLayout root would make this cast
      // throw ClassCastException.
      return new ItemPptTempleteBinding((ShapeRelativeLayout) rootView, check, image, loading);
    }
    // Example message: Missing required view with ID: com.zenvator.aiphotochat:id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
