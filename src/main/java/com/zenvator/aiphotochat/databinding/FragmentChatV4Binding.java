/*
 * Binds the fragment_chat_v4 layout: the inflate overloads load it and pass the root to bind,
 * which finds twelve required child views by ID and builds an instance holding them, the root, and
 * the root again as rootLayout. bind may also be called directly on a root inflated elsewhere. A
 * missing view makes bind throw, naming the first absent ID in lookup order.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.widget.MyRecyclerView;

public final class FragmentChatV4Binding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final FrameLayout chatLayout;

  @NonNull
  public final FrameLayout chatTipsLayout;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final MyRecyclerView recyclerView;

  /**
   * Never looked up by ID: bind takes it from the root itself, so it cannot trigger the
   * missing-view error and always equals getRoot().
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FloatingActionButton scrollToBottomButton;

  @NonNull
  public final ShapeLinearLayout stopChatLayout;

  @NonNull
  public final LinearLayout tips;

  @NonNull
  public final LinearLayout titlebar;

  @NonNull
  public final FrameLayout topLayer;

  /**
   * Private so that only bind creates instances, and bind hands over only views already checked
   * for null.
   */
  private FragmentChatV4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull AppCompatButton btn, @NonNull FrameLayout chatLayout,
      @NonNull FrameLayout chatTipsLayout, @NonNull FrameLayout emptyLayout,
      @NonNull FrameLayout inputLayout, @NonNull MyRecyclerView recyclerView,
      @NonNull LinearLayout rootLayout, @NonNull FloatingActionButton scrollToBottomButton,
      @NonNull ShapeLinearLayout stopChatLayout, @NonNull LinearLayout tips,
      @NonNull LinearLayout titlebar, @NonNull FrameLayout topLayer) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btn = btn;
    this.chatLayout = chatLayout;
    this.chatTipsLayout = chatTipsLayout;
    this.emptyLayout = emptyLayout;
    this.inputLayout = inputLayout;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.scrollToBottomButton = scrollToBottomButton;
    this.stopChatLayout = stopChatLayout;
    this.tips = tips;
    this.titlebar = titlebar;
    this.topLayer = topLayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container and no attachment; the caller adds the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent is passed only so the root's layout
    // parameters come from it.
    View root = inflater.inflate(R.layout.fragment_chat_v4, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on the next line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV4Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the ID of the view that was not
    // found, and with several missing, the earliest in this order is reported.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn;
      // The found view is cast to the field's type, so a view with this ID of another class throws
      // ClassCastException rather than counting as missing.
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.chatLayout;
      FrameLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_tips_layout;
      FrameLayout chatTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatTipsLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root layout is the inflated root itself
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The root cast just above leaves id unchanged and, if the root is not a LinearLayout,
      // throws ClassCastException before any later lookup runs.
      id = R.id.scrollToBottomButton;
      FloatingActionButton scrollToBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollToBottomButton == null) {
        break missingId;
      }

      id = R.id.stopChatLayout;
      ShapeLinearLayout stopChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopChatLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.top_layer;
      FrameLayout topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as rootLayout, so getRoot() and rootLayout give the
      // same view.
      return new FragmentChatV4Binding((LinearLayout) rootView, bottomLayout, btn, chatLayout,
          chatTipsLayout, emptyLayout, inputLayout, recyclerView, rootLayout, scrollToBottomButton,
          stopChatLayout, tips, titlebar, topLayer);
    }
    // Converts the ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
