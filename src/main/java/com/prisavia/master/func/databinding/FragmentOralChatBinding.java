/*
 * Gives typed access to the views of the fragment_oral_chat layout. It inflates that layout, looks
 * up fourteen child views by id, and keeps them with the ConstraintLayout root in final fields.
 * Callers reach it through either inflate overload, both of which end in bind, or call bind
 * directly on a view tree that is already inflated. bind is the only path to the private
 * constructor, so a binding either holds every view or is never created. A layout lacking any
 * listed id fails at once with a NullPointerException naming that id.
 */
package com.prisavia.master.func.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prisavia.master.func.R;
import com.prisavia.master.oral_practice.widget.AudioRecordButton;

import me.qinc.lib.edgetranslucent.EdgeTransparentView;

/**
 * Each field is set once in the constructor and never changes, so a binding stays tied to the one
 * view tree it was built from; binding another tree needs a new call to bind.
 */
public final class FragmentOralChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioRecordButton audioRecordBtn;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final EdgeTransparentView edgeTransparentView;

  @NonNull
  public final EditText etSend;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivInputType;

  @NonNull
  public final ImageView ivTopColor;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llEditInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View vBgColor;

  /**
   * Stores the references as passed without checking them; the non-null promise rests on bind,
   * which rejects every missing view before calling here.
   */
  private FragmentOralChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioRecordButton audioRecordBtn, @NonNull MaterialButton btnSend,
      @NonNull EdgeTransparentView edgeTransparentView, @NonNull EditText etSend,
      @NonNull ImageView ivBg, @NonNull ImageView ivClear, @NonNull ImageView ivClose,
      @NonNull ImageView ivInputType, @NonNull ImageView ivTopColor, @NonNull LinearLayout ll,
      @NonNull LinearLayout llEditInput, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull View vBgColor) {
    this.rootView = rootView;
    this.audioRecordBtn = audioRecordBtn;
    this.btnSend = btnSend;
    this.edgeTransparentView = edgeTransparentView;
    this.etSend = etSend;
    this.ivBg = ivBg;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.ivInputType = ivInputType;
    this.ivTopColor = ivTopColor;
    this.ll = ll;
    this.llEditInput = llEditInput;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.vBgColor = vBgColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root is inflated standalone; with no parent the
   * inflater builds no layout params for the root, leaving the caller to set them when it adds the
   * view.
   */
  @NonNull
  public static FragmentOralChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOralChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach, so the parent only
    // supplies layout params and the returned view is the inflated root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_oral_chat, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOralChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check sets id before its lookup, so a break carries the id of the view that failed;
    // checks run in field order and stop at the first miss. For example, a layout with
    // audioRecordBtn but no btnSend breaks at the second check with id equal to R.id.btnSend, and
    // no later view is searched.
    missingId: {
      id = R.id.audioRecordBtn;
      AudioRecordButton audioRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordBtn == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edgeTransparentView;
      EdgeTransparentView edgeTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (edgeTransparentView == null) {
        break missingId;
      }

      id = R.id.etSend;
      EditText etSend = ViewBindings.findChildViewById(rootView, id);
      if (etSend == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivInputType;
      ImageView ivInputType = ViewBindings.findChildViewById(rootView, id);
      if (ivInputType == null) {
        break missingId;
      }

      id = R.id.ivTopColor;
      ImageView ivTopColor = ViewBindings.findChildViewById(rootView, id);
      if (ivTopColor == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.llEditInput;
      LinearLayout llEditInput = ViewBindings.findChildViewById(rootView, id);
      if (llEditInput == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vBgColor;
      View vBgColor = ViewBindings.findChildViewById(rootView, id);
      if (vBgColor == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the view passed to bind is not a ConstraintLayout.
      return new FragmentOralChatBinding((ConstraintLayout) rootView, audioRecordBtn, btnSend,
          edgeTransparentView, etSend, ivBg, ivClear, ivClose, ivInputType, ivTopColor, ll,
          llEditInput, recyclerView, toolbar, vBgColor);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, ending in
    // id/btnSend in the example above, so the error names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
