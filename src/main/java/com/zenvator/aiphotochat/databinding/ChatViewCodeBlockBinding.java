/*
 * Holds six required views of the chat_view_code_block layout under a RoundedLinearLayout root,
 * including the app's own PreviewWebViewKt and MarkdownTextView types. inflate builds the layout
 * and hands its root to bind, which finds the views by id in a fixed order and throws on the first
 * one missing. Some resource ids use underscores while the fields are camelCase, so R.id.btn_copy
 * fills btnCopy and R.id.text_view_language fills textViewLanguage.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.MarkdownTextView;
import com.zenvator.aiphotochat.widget.PreviewWebViewKt;
import com.zenvator.aiphotochat.widget.RoundedLinearLayout;

public final class ChatViewCodeBlockBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  /**
   * A LinearLayout under R.id.btn_copy; no Button type is held, so any click listener goes on this
   * layout.
   */
  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final LinearLayout codeView;

  @NonNull
  public final AppCompatTextView previewBtn;

  /**
   * Typed to the app's PreviewWebViewKt class, so the view under R.id.previewWebView must be that
   * class or a subclass.
   */
  @NonNull
  public final PreviewWebViewKt previewWebView;

  /**
   * Found under R.id.text_view and typed as the app's MarkdownTextView.
   */
  @NonNull
  public final MarkdownTextView textView;

  @NonNull
  public final TextView textViewLanguage;

  /**
   * Private, so bind is the only route to an instance; arguments are stored without checks, as
   * bind has already found each one.
   */
  private ChatViewCodeBlockBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull LinearLayout btnCopy, @NonNull LinearLayout codeView,
      @NonNull AppCompatTextView previewBtn, @NonNull PreviewWebViewKt previewWebView,
      @NonNull MarkdownTextView textView, @NonNull TextView textViewLanguage) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.codeView = codeView;
    this.previewBtn = previewBtn;
    this.previewWebView = previewWebView;
    this.textView = textView;
    this.textViewLanguage = textViewLanguage;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewCodeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewCodeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.chat_view_code_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewCodeBlockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_copy, code_view, previewBtn, previewWebView, text_view, text_view_language;
    // if previewBtn is missing, id is R.id.previewBtn and the last three are skipped.
    missingId: {
      id = R.id.btn_copy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.code_view;
      LinearLayout codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.previewBtn;
      AppCompatTextView previewBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewBtn == null) {
        break missingId;
      }

      id = R.id.previewWebView;
      PreviewWebViewKt previewWebView = ViewBindings.findChildViewById(rootView, id);
      if (previewWebView == null) {
        break missingId;
      }

      id = R.id.text_view;
      MarkdownTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_view_language;
      TextView textViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLanguage == null) {
        break missingId;
      }

      // Reached only when all six views exist; the root cast comes last and throws
      // ClassCastException if the root is not a RoundedLinearLayout.
      return new ChatViewCodeBlockBinding((RoundedLinearLayout) rootView, btnCopy, codeView,
          previewBtn, previewWebView, textView, textViewLanguage);
    }
    // Reached only when a lookup broke out of the block. getResourceName gives a readable id such
    // as "com.zenvator.aiphotochat:id/code_view".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout lacking any of the six ids fails when bound rather than leaving a
    // field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
