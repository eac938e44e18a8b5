/*
 * Binds the _xpopup_adapter_text_by_chat_action layout, a LinearLayout root that holds a nested
 * LinearLayout, an ImageView and a TextView. inflate creates the views and bind locates the three
 * children. If one is missing, bind throws NullPointerException with the resource name of the
 * first child not found. Callers read the children through public final fields.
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

import com.zenvator.aiphotochat.R;

public final class XpopupAdapterTextByChatActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is filled from the view with id _ll_temp, so its name does not follow the id's
   * form.
   */
  @NonNull
  public final LinearLayout LlTemp;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvText;

  private XpopupAdapterTextByChatActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LlTemp, @NonNull ImageView ivImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.LlTemp = LlTemp;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupAdapterTextByChatActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until one is
    // supplied on addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupAdapterTextByChatActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false for attaching, so a non-null parent only shapes layout
    // parameters and attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout._xpopup_adapter_text_by_chat_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupAdapterTextByChatActionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id._ll_temp;
      // The local variable keeps the id's spelling, _ll_temp, and is passed as the LlTemp
      // constructor argument.
      LinearLayout _ll_temp = ViewBindings.findChildViewById(rootView, id);
      if (_ll_temp == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The argument order must match the constructor: the nested layout, then the image, then the
      // text.
      return new XpopupAdapterTextByChatActionBinding((LinearLayout) rootView, _ll_temp, ivImage,
          tvText);
    }
    // This is reached only after a break, with id holding the last value set. For example, id is
    // R.id.tv_text when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
