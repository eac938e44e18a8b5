/*
 * Wraps a layout whose root is itself a MarkdownTextView, so bind makes no child lookups: it casts
 * the root and uses it for both fields.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.MarkdownTextView;

public final class ChatBaseMarkdownAdapterNodeAssistantBinding implements ViewBinding {
  @NonNull
  private final MarkdownTextView rootView;

  /**
   * Same object as rootView; both fields refer to the one MarkdownTextView.
   */
  @NonNull
  public final MarkdownTextView primaryTextView;

  private ChatBaseMarkdownAdapterNodeAssistantBinding(@NonNull MarkdownTextView rootView,
      @NonNull MarkdownTextView primaryTextView) {
    this.rootView = rootView;
    this.primaryTextView = primaryTextView;
  }

  @Override
  @NonNull
  public MarkdownTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBaseMarkdownAdapterNodeAssistantBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBaseMarkdownAdapterNodeAssistantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added to parent only through the flag below, which
    // then needs parent to be non-null.
    View root = inflater.inflate(R.layout.chat_base_markdown_adapter_node_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBaseMarkdownAdapterNodeAssistantBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root of any other class throws ClassCastException here; no id is checked, so any
    // MarkdownTextView passed in is accepted.
    MarkdownTextView primaryTextView = (MarkdownTextView) rootView;
    return new ChatBaseMarkdownAdapterNodeAssistantBinding((MarkdownTextView) rootView,
        primaryTextView);
  }
}
