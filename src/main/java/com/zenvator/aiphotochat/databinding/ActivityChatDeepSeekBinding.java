/*
 * Binds the DeepSeek chat screen's layout to typed fields. inflate builds the tree from
 * R.layout.activity_chat_deep_seek and passes its root to bind. bind looks up seven required
 * children in a fixed order, nesting each lookup in the previous null check. It either returns a
 * binding whose fields are all non-null, with a LinearLayout root, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvator.aiphotochat.R;

public final class ActivityChatDeepSeekBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final AppCompatImageView back;

    public final FrameLayout container;

    public final AppCompatImageView history;

    /**
     * This field is filled from the view with id R.id.layout, not from an id named layout_2. The
     * constructor receives it as layout2.
     */
    public final LinearLayout layout_2;

    public final AppCompatImageView more;

    public final AppCompatTextView title;

    public final LinearLayout titleLayout;

    private ActivityChatDeepSeekBinding(LinearLayout rootView, AppCompatImageView back, FrameLayout container, AppCompatImageView history, LinearLayout layout2, AppCompatImageView more, AppCompatTextView title, LinearLayout titleLayout) {
        this.rootView = rootView;
        this.back = back;
        this.container = container;
        this.history = history;
        this.layout_2 = layout2;
        this.more = more;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityChatDeepSeekBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivityChatDeepSeekBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching happens through
        // addView, so attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_chat_deep_seek, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ActivityChatDeepSeekBinding bind(View rootView) {
        // Order of lookups: back, container, history, layout, more, title, titleLayout. If both
        // more and title are missing, the message names more.
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.container;
            FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.history;
                AppCompatImageView history = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                if (history != null) {
                    // The id searched here is R.id.layout, and the result goes into the layout_2
                    // field through the layout2 argument.
                    id = R.id.layout;
                    LinearLayout layout2 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                    if (layout2 != null) {
                        id = R.id.more;
                        AppCompatImageView more = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                        if (more != null) {
                            id = R.id.title;
                            AppCompatTextView title = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                id = R.id.titleLayout;
                                LinearLayout titleLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                if (titleLayout != null) {
                                    // Casting the root happens only after all seven children are
                                    // found. A non-LinearLayout root throws ClassCastException.
                                    return new ActivityChatDeepSeekBinding((LinearLayout)rootView, back, container, history, layout2, more, title, titleLayout);
                                }
                            }
                        }
                    }
                }
            }
        }

        // id holds the first view that was not found. getResourceName converts it to a readable
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
