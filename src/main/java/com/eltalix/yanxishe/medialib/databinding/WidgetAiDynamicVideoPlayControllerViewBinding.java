/*
 * Typed access to the views of a video play controller layout: a RelativeLayout root with back,
 * full-screen and two play buttons, top and bottom bars, a seek bar and current-position and
 * total-time text. Callers either inflate the layout through inflate, which hands the new root to
 * bind, or call bind on a view tree they already have. bind looks up every child by id in a fixed
 * order and builds the binding only when all nine views are found. If any view is missing, it
 * throws with the resource name of the first missing id. Once built, the view references are final
 * and never change.
 */
package com.eltalix.yanxishe.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.medialib.R;

public final class WidgetAiDynamicVideoPlayControllerViewBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, so callers reach the root through the
     * ViewBinding contract.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivFullScreen;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivPlay2;
    @NonNull
    public final ConstraintLayout layoutPlayControllerBottom;
    @NonNull
    public final LinearLayout layoutPlayControllerTop;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvCurrentPostion;
    @NonNull
    public final TextView tvTotal;

    /**
     * Private, so instances come only from bind, which has already checked that each argument was
     * found.
     */
    private WidgetAiDynamicVideoPlayControllerViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
        @NonNull ImageView ivFullScreen, @NonNull ImageView ivPlay, @NonNull ImageView ivPlay2,
        @NonNull ConstraintLayout layoutPlayControllerBottom,
        @NonNull LinearLayout layoutPlayControllerTop, @NonNull SeekBar seekBar,
        @NonNull TextView tvCurrentPostion, @NonNull TextView tvTotal) {
        this.rootLayout = rootView;
        this.ivBack = ivBack;
        this.ivFullScreen = ivFullScreen;
        this.ivPlay = ivPlay;
        this.ivPlay2 = ivPlay2;
        this.layoutPlayControllerBottom = layoutPlayControllerBottom;
        this.layoutPlayControllerTop = layoutPlayControllerTop;
        this.seekBar = seekBar;
        this.tvCurrentPostion = tvCurrentPostion;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout and binds it, adding the root to parent only when attachToParent is
     * true. A caller passing true must also pass a non-null parent.
     */
    @NonNull
    public static WidgetAiDynamicVideoPlayControllerViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new layout's root rather than parent, which is
        // what bind needs. The parent is still passed so the root gets layout params suited to
        // that parent, and the manual addView below handles attaching.
        View root = inflater.inflate(R.layout.widget_ai_dynamic_video_play_controller_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a root from inflate or any existing view tree holding these ids, and checks the
     * nine views in the order listed.
     */
    @NonNull
    public static WidgetAiDynamicVideoPlayControllerViewBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the first missing view can be reported after the block.
        int id;
        // A break jumps past the return straight to the error path, with id still set to the
        // lookup that failed.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_full_screen;
            ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_play_2;
            ImageView ivPlay2 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay2 == null) {
                break missingId;
            }

            id = R.id.layout_play_controller_bottom;
            ConstraintLayout layoutPlayControllerBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutPlayControllerBottom == null) {
                break missingId;
            }

            id = R.id.layout_play_controller_top;
            LinearLayout layoutPlayControllerTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutPlayControllerTop == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_current_postion;
            TextView tvCurrentPostion = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPostion == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // The cast requires the bound root to be a RelativeLayout; any other root type fails
            // here with a ClassCastException.
            return new WidgetAiDynamicVideoPlayControllerViewBinding((RelativeLayout) rootView, ivBack, ivFullScreen,
                ivPlay, ivPlay2, layoutPlayControllerBottom, layoutPlayControllerTop, seekBar, tvCurrentPostion,
                tvTotal);
        }
        // For example, if iv_back and iv_full_screen are found but iv_play is absent, the loop
        // breaks with id equal to R.id.iv_play. That id's resource name then goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
