/*
 * Binds the camera screen's layout to typed fields. inflate builds the tree from
 * R.layout.activity_camera and passes its root to bind. bind walks twenty-one required ids in a
 * fixed order, which is the order of the constructor parameters. One of these ids names an
 * included sub-layout, which is wrapped in its own ItmeDemoV1Binding instead of being stored as a
 * raw view. Every lookup is nested inside the previous one's null check. The first id that cannot
 * be found ends the walk with a NullPointerException naming it, so later ids are never searched.
 */
package com.zenvator.aiphotochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zenvator.aiphotochat.R;

/**
 * Instances can only be built through bind, since the constructor is private. Each public field is
 * therefore a view that was actually present under the root.
 */
public final class ActivityCameraBinding implements ViewBinding {

    /**
     * Holds the root passed to bind. getRoot returns it typed as LinearLayout.
     */
    private final LinearLayout rootView;

    public final LinearLayout buttonContainer;

    /**
     * A CameraX PreviewView, the surface on which camera frames are displayed.
     */
    public final PreviewView cameraPreview;

    /**
     * Two separate capture ImageViews exist, and both are required by bind.
     */
    public final ImageView captureButton;

    public final ImageView captureButton2;

    public final ImageView close;

    /**
     * Found and cast like the other ImageViews. bind checks only that it exists, not its
     * visibility or position.
     */
    public final ImageView focusRing;

    /**
     * The four grid-line fields are typed as plain View. bind never casts them, so any view class
     * with these ids is accepted.
     */
    public final View gridLineHorizontal1;

    public final View gridLineHorizontal2;

    public final View gridLineVertical1;

    public final View gridLineVertical2;

    /**
     * The FrameLayout holding the grid-line ids. It is bound on its own, independently of the four
     * line views.
     */
    public final FrameLayout gridLinesContainer;

    public final RelativeLayout hintRelativeLayout;

    public final TextView hintText;

    public final LinearLayout history;

    public final HorizontalScrollView iconScrollView;

    /**
     * Unlike the other fields, this holds a nested binding object for an included layout, not a
     * view. Its children are reached through this object.
     */
    public final ItmeDemoV1Binding layoutDemoV1;

    public final LinearLayout openGalleryButton;

    public final LinearLayout suspensionButton;

    public final LinearLayout switchCameraButton;

    public final TabLayout tabLayout;

    /**
     * Named toolbar but typed as LinearLayout, so the found view must be a LinearLayout or the
     * cast in bind fails.
     */
    public final LinearLayout toolbar;

    private ActivityCameraBinding(LinearLayout rootView, LinearLayout buttonContainer, PreviewView cameraPreview, ImageView captureButton, ImageView captureButton2, ImageView close, ImageView focusRing, View gridLineHorizontal1, View gridLineHorizontal2, View gridLineVertical1, View gridLineVertical2, FrameLayout gridLinesContainer, RelativeLayout hintRelativeLayout, TextView hintText, LinearLayout history, HorizontalScrollView iconScrollView, ItmeDemoV1Binding layoutDemoV1, LinearLayout openGalleryButton, LinearLayout suspensionButton, LinearLayout switchCameraButton, TabLayout tabLayout, LinearLayout toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.cameraPreview = cameraPreview;
        this.captureButton = captureButton;
        this.captureButton2 = captureButton2;
        this.close = close;
        this.focusRing = focusRing;
        this.gridLineHorizontal1 = gridLineHorizontal1;
        this.gridLineHorizontal2 = gridLineHorizontal2;
        this.gridLineVertical1 = gridLineVertical1;
        this.gridLineVertical2 = gridLineVertical2;
        this.gridLinesContainer = gridLinesContainer;
        this.hintRelativeLayout = hintRelativeLayout;
        this.hintText = hintText;
        this.history = history;
        this.iconScrollView = iconScrollView;
        this.layoutDemoV1 = layoutDemoV1;
        this.openGalleryButton = openGalleryButton;
        this.suspensionButton = suspensionButton;
        this.switchCameraButton = switchCameraButton;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivityCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied after inflation through addView. A null parent is allowed only
        // when attachToParent is false.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ActivityCameraBinding bind(View rootView) {
        // Resource ids use snake_case, while fields use camelCase. For example,
        // R.id.button_container fills buttonContainer.
        int id = R.id.button_container;
        LinearLayout buttonContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
        if (buttonContainer != null) {
            id = R.id.camera_preview;
            PreviewView cameraPreview = (PreviewView)ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview != null) {
                id = R.id.capture_button;
                ImageView captureButton = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (captureButton != null) {
                    id = R.id.capture_button2;
                    ImageView captureButton2 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                    if (captureButton2 != null) {
                        id = R.id.close;
                        ImageView close = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (close != null) {
                            id = R.id.focus_ring;
                            ImageView focusRing = (ImageView)ViewBindings.findChildViewById(rootView, id);
                            if (focusRing != null) {
                                id = R.id.grid_line_horizontal_1;
                                // There is no cast here. Any view with this id satisfies the
                                // check, unlike the typed lookups around it.
                                View gridLineHorizontal1 = ViewBindings.findChildViewById(rootView, id);
                                if (gridLineHorizontal1 != null) {
                                    id = R.id.grid_line_horizontal_2;
                                    View gridLineHorizontal2 = ViewBindings.findChildViewById(rootView, id);
                                    if (gridLineHorizontal2 != null) {
                                        id = R.id.grid_line_vertical_1;
                                        View gridLineVertical1 = ViewBindings.findChildViewById(rootView, id);
                                        if (gridLineVertical1 != null) {
                                            id = R.id.grid_line_vertical_2;
                                            View gridLineVertical2 = ViewBindings.findChildViewById(rootView, id);
                                            if (gridLineVertical2 != null) {
                                                id = R.id.grid_lines_container;
                                                FrameLayout gridLinesContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                                if (gridLinesContainer != null) {
                                                    id = R.id.hintRelativeLayout;
                                                    RelativeLayout hintRelativeLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                    if (hintRelativeLayout != null) {
                                                        id = R.id.hint_text;
                                                        TextView hintText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                        if (hintText != null) {
                                                            id = R.id.history;
                                                            LinearLayout history = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                            if (history != null) {
                                                                id = R.id.icon_scroll_view;
                                                                HorizontalScrollView iconScrollView = (HorizontalScrollView)ViewBindings.findChildViewById(rootView, id);
                                                                if (iconScrollView != null) {
                                                                    id = R.id.layout_demo_v1;
                                                                    // The include's root is first found as a plain View.
                                                                    // It is handed to ItmeDemoV1Binding.bind only after
                                                                    // the null check, so a missing include is reported
                                                                    // under layout_demo_v1.
                                                                    View layoutDemoV1View = ViewBindings.findChildViewById(rootView, id);
                                                                    if (layoutDemoV1View != null) {
                                                                        // The nested bind runs before open_gallery_button is
                                                                        // searched. Any exception it throws therefore comes
                                                                        // before the remaining lookups take place.
                                                                        ItmeDemoV1Binding layoutDemoV1 = ItmeDemoV1Binding.bind(layoutDemoV1View);
                                                                        id = R.id.open_gallery_button;
                                                                        LinearLayout openGalleryButton = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                        if (openGalleryButton != null) {
                                                                            id = R.id.suspension_button;
                                                                            LinearLayout suspensionButton = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                            if (suspensionButton != null) {
                                                                                id = R.id.switch_camera_button;
                                                                                LinearLayout switchCameraButton = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                if (switchCameraButton != null) {
                                                                                    id = R.id.tabLayout;
                                                                                    TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tabLayout != null) {
                                                                                        id = R.id.toolbar;
                                                                                        // The local variable is called toolbar2, but it
                                                                                        // fills the toolbar field through the last
                                                                                        // constructor argument.
                                                                                        LinearLayout toolbar2 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                        if (toolbar2 != null) {
                                                                                            // Reached only when all twenty-one lookups succeed.
                                                                                            // Casting the root throws ClassCastException if it
                                                                                            // is not a LinearLayout.
                                                                                            return new ActivityCameraBinding((LinearLayout)rootView, buttonContainer, cameraPreview, captureButton, captureButton2, close, focusRing, gridLineHorizontal1, gridLineHorizontal2, gridLineVertical1, gridLineVertical2, gridLinesContainer, hintRelativeLayout, hintText, history, iconScrollView, layoutDemoV1, openGalleryButton, suspensionButton, switchCameraButton, tabLayout, toolbar2);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still holds the first missing view's id, so the message names exactly the lookup that
        // failed. Views after it were never checked.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
