/*
 * Binds the about screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_about_app and passes its root to bind, which looks up five required children
 * by id and stores each in a final field. The caller gets either a fully populated object or an
 * exception, never a partly filled one. The root must be a ConstraintLayout, because bind casts it
 * before constructing.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvator.aiphotochat.R;

public final class ActivityAboutAppBinding implements ViewBinding {

    /**
     * Holds the view that was passed to bind. getRoot returns it typed as ConstraintLayout rather
     * than View.
     */
    private final ConstraintLayout rootView;

    public final RoundedImageView ivLogo;

    public final LinearLayout llUpdate;

    public final Toolbar toolbar;

    public final TextView tvAppName;

    public final TextView tvVersionName;

    private ActivityAboutAppBinding(ConstraintLayout rootView, RoundedImageView ivLogo, LinearLayout llUpdate, Toolbar toolbar, TextView tvAppName, TextView tvVersionName) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.llUpdate = llUpdate;
        this.toolbar = toolbar;
        this.tvAppName = tvAppName;
        this.tvVersionName = tvVersionName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAboutAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivityAboutAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false, so it only supplies layout params; attaching
        // happens below through addView. A null parent with attachToParent true therefore throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_about_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ActivityAboutAppBinding bind(View rootView) {
        // Before each lookup, id is set to the view about to be searched for. When a lookup
        // returns null, control falls out with id still naming that view. For example, if llUpdate
        // is absent, the message names llUpdate and toolbar is never looked up.
        int id = R.id.ivLogo;
        RoundedImageView ivLogo = (RoundedImageView)ViewBindings.findChildViewById(rootView, id);
        if (ivLogo != null) {
            id = R.id.llUpdate;
            LinearLayout llUpdate = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (llUpdate != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = R.id.tvAppName;
                    TextView tvAppName = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (tvAppName != null) {
                        id = R.id.tvVersionName;
                        TextView tvVersionName = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (tvVersionName != null) {
                            // Casting throws ClassCastException if the root is not a
                            // ConstraintLayout, even when all five children were found.
                            return new ActivityAboutAppBinding((ConstraintLayout)rootView, ivLogo, llUpdate, toolbar, tvAppName, tvVersionName);
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full resource name for the error text. It
        // throws Resources.NotFoundException if the id is not a known resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
