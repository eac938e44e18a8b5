/*
 * Binds the chat-history screen's layout to typed fields. inflate builds the tree from
 * R.layout.activity_chat_history and passes its root to bind. bind searches for nine required
 * children in a fixed order, then wraps them with a ConstraintLayout root. The search stops at the
 * first id that is not found and throws a NullPointerException naming it. As a result, callers
 * never receive a binding with a null field.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvator.aiphotochat.R;

public final class ActivityChatHistoryBinding implements ViewBinding {

    /**
     * Holds the root passed to bind. getRoot returns it typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final CardView cardView;

    /**
     * emptyView and recyclerView are both required, so both must exist in the layout at the same
     * time.
     */
    public final LinearLayout emptyView;

    /**
     * Typed as a plain EditText, and bind casts the found view to that type.
     */
    public final EditText etSearch;

    /**
     * A Material FloatingActionButton, cast directly from the view found under fab_new_chat.
     */
    public final FloatingActionButton fabNewChat;

    public final ImageView ivBack;

    public final ImageView ivClearAll;

    /**
     * Only the RecyclerView itself is bound here. Its adapter and layout manager are not set by
     * this class.
     */
    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView tvTitle;

    private ActivityChatHistoryBinding(ConstraintLayout rootView, CardView cardView, LinearLayout emptyView, EditText etSearch, FloatingActionButton fabNewChat, ImageView ivBack, ImageView ivClearAll, RecyclerView recyclerView, Toolbar toolbar, TextView tvTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.emptyView = emptyView;
        this.etSearch = etSearch;
        this.fabNewChat = fabNewChat;
        this.ivBack = ivBack;
        this.ivClearAll = ivClearAll;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityChatHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivityChatHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false. When attachToParent is true, addView attaches the root,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_chat_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Lookups run in field order, from cardView through tvTitle. id always names the view being
     * sought. For example, if iv_back is missing, the message names iv_back, and iv_clear_all and
     * the later ids are never searched.
     */
    public static ActivityChatHistoryBinding bind(View rootView) {
        int id = R.id.cardView;
        CardView cardView = (CardView)ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            // As in the lines below, the snake_case id empty_view fills the camelCase field
            // emptyView.
            id = R.id.empty_view;
            LinearLayout emptyView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (emptyView != null) {
                id = R.id.et_search;
                EditText etSearch = (EditText)ViewBindings.findChildViewById(rootView, id);
                if (etSearch != null) {
                    id = R.id.fab_new_chat;
                    FloatingActionButton fabNewChat = (FloatingActionButton)ViewBindings.findChildViewById(rootView, id);
                    if (fabNewChat != null) {
                        id = R.id.iv_back;
                        ImageView ivBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (ivBack != null) {
                            id = R.id.iv_clear_all;
                            ImageView ivClearAll = (ImageView)ViewBindings.findChildViewById(rootView, id);
                            if (ivClearAll != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        id = R.id.tv_title;
                                        TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // Reached only when all nine lookups succeed. Casting
                                            // the root throws ClassCastException if it is not a
                                            // ConstraintLayout.
                                            return new ActivityChatHistoryBinding((ConstraintLayout)rootView, cardView, emptyView, etSearch, fabNewChat, ivBack, ivClearAll, recyclerView, toolbar, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id holds the first missing view's id. getResourceName turns it into a readable name, and
        // throws Resources.NotFoundException if the id is unknown.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
