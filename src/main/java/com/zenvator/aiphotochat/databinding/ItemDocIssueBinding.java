/*
 * Binds the item_doc_issue layout, whose root is a ConstraintLayout holding a CardView cvRoot and
 * a TextView tvContent. Either inflate overload builds the tree and delegates to bind, which looks
 * up both children by id, casts the root and returns the holder. A missing child ends in a
 * NullPointerException naming that child.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class ItemDocIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final TextView tvContent;

  private ItemDocIssueBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvRoot,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doc_issue, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it; the
    // one-argument overload passes null and false and so never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocIssueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cvRoot;
      // Lookups run in this order, so if both cvRoot and tvContent are absent the message names
      // cvRoot only.
      CardView cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemDocIssueBinding((ConstraintLayout) rootView, cvRoot, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
