/*
 * Binds a search result row of a tool list: a ShapeLinearLayout root with an icon image and two
 * texts, media and title. Both inflate overloads create the layout and pass it to bind. bind finds
 * the three children by ID in the order icon, media, title, and throws a NullPointerException
 * naming the first one that is missing, so a returned binding has every field set.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;

public final class ItemZhipuToolSearchBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView media;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, and called only from bind after every lookup has succeeded.
   */
  private ItemZhipuToolSearchBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView media,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.media = media;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZhipuToolSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZhipuToolSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params. addView attaches the view when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_zhipu_tool_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZhipuToolSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id follows each lookup, so a break leaves it on the ID that could not be found.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media;
      AppCompatTextView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ShapeLinearLayout; any other root type throws ClassCastException here.
      return new ItemZhipuToolSearchBinding((ShapeLinearLayout) rootView, icon, media, title);
    }
    // Resolves the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
