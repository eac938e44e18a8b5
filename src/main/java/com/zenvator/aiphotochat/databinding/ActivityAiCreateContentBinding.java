/*
 * Binds the AI content-creation screen's layout to typed fields. inflate builds the tree from
 * R.layout.activity_ai_create_content and passes its root to bind. bind searches for eight
 * required children in a fixed order and wraps them with a LinearLayout root. Either every field
 * is non-null or no binding is returned, because the first missing child ends bind with an
 * exception that names it.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenvator.aiphotochat.R;

public final class ActivityAiCreateContentBinding implements ViewBinding {

    /**
     * Holds the view given to bind. getRoot exposes it typed as LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView back;

    public final MaterialButton btn;

    public final ImageView copy;

    public final NestedScrollView nestedScrollView;

    public final ProgressBar progress;

    /**
     * Despite the name, this is an editable AppCompatEditText, and bind casts the found view to
     * that type.
     */
    public final AppCompatEditText textView;

    public final Toolbar toolbar;

    public final TextView tvTitle;

    private ActivityAiCreateContentBinding(LinearLayout rootView, ImageView back, MaterialButton btn, ImageView copy, NestedScrollView nestedScrollView, ProgressBar progress, AppCompatEditText textView, Toolbar toolbar, TextView tvTitle) {
        this.rootView = rootView;
        this.back = back;
        this.btn = btn;
        this.copy = copy;
        this.nestedScrollView = nestedScrollView;
        this.progress = progress;
        this.textView = textView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAiCreateContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivityAiCreateContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly. When attachToParent is true, the root is added with
        // addView, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_ai_create_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ActivityAiCreateContentBinding bind(View rootView) {
        // Lookups run in field order: back, btn, copy, nestedScrollView, progress, textView,
        // toolbar, tvTitle. id always holds the view currently being sought. If both copy and
        // toolbar are missing, the exception names copy, because the search stops there.
        int id = R.id.back;
        ImageView back = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.btn;
            MaterialButton btn = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (btn != null) {
                id = R.id.copy;
                ImageView copy = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (copy != null) {
                    id = R.id.nestedScrollView;
                    NestedScrollView nestedScrollView = (NestedScrollView)ViewBindings.findChildViewById(rootView, id);
                    if (nestedScrollView != null) {
                        id = R.id.progress;
                        ProgressBar progress = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                        if (progress != null) {
                            id = R.id.textView;
                            AppCompatEditText textView = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
                            if (textView != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = R.id.tvTitle;
                                    TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (tvTitle != null) {
                                        // The root is cast to LinearLayout only after all eight
                                        // children are found. A root of another type throws
                                        // ClassCastException here.
                                        return new ActivityAiCreateContentBinding((LinearLayout)rootView, back, btn, copy, nestedScrollView, progress, textView, toolbar, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This point is reached only when some lookup returned null. id then holds that view's id,
        // and getResourceName renders it as a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
