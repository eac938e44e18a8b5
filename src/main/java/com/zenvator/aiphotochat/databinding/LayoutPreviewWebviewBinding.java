/*
 * Binds the layout_preview_webview layout, whose LinearLayout root holds a text view and a
 * WebView, to typed fields. inflate builds the view tree and delegates to bind; bind resolves both
 * children by id and builds the binding only when each one is found, so callers can use preview
 * and webView without null checks.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class LayoutPreviewWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView preview;

  @NonNull
  public final WebView webView;

  private LayoutPreviewWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView preview, @NonNull WebView webView) {
    this.rootView = rootView;
    this.preview = preview;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_preview_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewWebviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // preview is checked before web_view, so when both are missing the exception names preview.
    missingId: {
      id = R.id.preview;
      AppCompatTextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new LayoutPreviewWebviewBinding((LinearLayout) rootView, preview, webView);
    }
    // Reached only through a break, so id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
