/*
 * Binds a demo screen layout whose LinearLayout root holds a back image, two ShapeTextView buttons
 * (demo and dismiss), an image and a title text. inflate creates the layout and passes its root to
 * bind. bind finds the five children in the order back, demo, dismiss, image, title, and either
 * returns a binding with every field set or throws a NullPointerException naming the first view it
 * could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.zenvator.aiphotochat.R;

public final class ItmeDemoV1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * ShapeTextView from the shape library, as is dismiss, unlike the plain ImageView and TextView
   * fields.
   */
  @NonNull
  public final ShapeTextView demo;

  @NonNull
  public final ShapeTextView dismiss;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, and only after all five lookups succeed.
   */
  private ItmeDemoV1Binding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ShapeTextView demo, @NonNull ShapeTextView dismiss, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.demo = demo;
    this.dismiss = dismiss;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmeDemoV1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no layout params from a parent until a caller adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmeDemoV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater choose layout params without attaching the view. If attachToParent
    // is true, addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.itme_demo_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmeDemoV1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If back and demo are found but dismiss is not, the break leaves id at R.id.dismiss, and the
    // message below names that view.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.demo;
      ShapeTextView demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ShapeTextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItmeDemoV1Binding((LinearLayout) rootView, back, demo, dismiss, image, title);
    }
    // Example: Missing required view with ID: com.zenvator.aiphotochat:id/dismiss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
