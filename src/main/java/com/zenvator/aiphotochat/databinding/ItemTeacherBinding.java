/*
 * Binds a teacher list item: a LinearLayout root with a ShapeableImageView avatar, a description
 * text and a name text. Both inflate overloads create the layout and pass its root to bind, which
 * resolves the three children by ID. bind either returns a binding whose fields are all set or
 * throws a NullPointerException naming the first child it could not find.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvator.aiphotochat.R;

public final class ItemTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Material ShapeableImageView, so shape styling of the avatar is configured on this view rather
   * than on a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView ivTeacherAvatar;

  @NonNull
  public final TextView tvTeacherDescription;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Private, so bind is the only caller, and it calls this only after all three lookups have
   * succeeded.
   */
  private ItemTeacherBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivTeacherAvatar, @NonNull TextView tvTeacherDescription,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivTeacherAvatar = ivTeacherAvatar;
    this.tvTeacherDescription = tvTeacherDescription;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params. addView attaches the view when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run avatar, description, name. id tracks the current one so the exception names the
    // first missing view, e.g. com.zenvator.aiphotochat:id/tv_teacher_name.
    missingId: {
      id = R.id.iv_teacher_avatar;
      ShapeableImageView ivTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.tv_teacher_description;
      TextView tvTeacherDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherDescription == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemTeacherBinding((LinearLayout) rootView, ivTeacherAvatar, tvTeacherDescription,
          tvTeacherName);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
