/*
 * Binds a TV card layout: a ConstraintLayout root holding a blur mask, a cover image, a
 * RoundWebImageView avatar, two LinearLayout info blocks, three text views, a MarqueeTextView
 * video title and a FrameLayout video container. bind resolves these ten children one by one in a
 * fixed order and, at the first one missing, throws a NullPointerException naming its id. When all
 * ten exist it casts the root and passes every view to the private constructor. Callers then work
 * with the public final fields and the root from getRoot.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.v2.widget.TvCardBlurMaskView;
import com.eltalix.yanxishe.widget.MarqueeTextView;

public final class CourseDiscoveryItemTvCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as TvCardBlurMaskView, so the view found under blur_mask_view must be that class, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final TvCardBlurMaskView blurMaskView;

    @NonNull
    public final ImageView ivCoverImg;

    /**
     * Typed as RoundWebImageView, so iv_video_avatar must resolve to that class.
     */
    @NonNull
    public final RoundWebImageView ivVideoAvatar;

    @NonNull
    public final LinearLayout layoutInfo;

    @NonNull
    public final LinearLayout layoutVideoInfo;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvJump;

    @NonNull
    public final TextView tvSubDes;

    @NonNull
    public final MarqueeTextView tvVideoTitle;

    @NonNull
    public final FrameLayout videoViewContainer;

    /**
     * Takes eleven views, root first, in the same order bind looks them up; swapping two arguments
     * of the same type, such as tvDes and tvSubDes, would compile but bind the wrong views.
     */
    private CourseDiscoveryItemTvCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull TvCardBlurMaskView blurMaskView, @NonNull ImageView ivCoverImg,
            @NonNull RoundWebImageView ivVideoAvatar, @NonNull LinearLayout layoutInfo,
            @NonNull LinearLayout layoutVideoInfo, @NonNull TextView tvDes, @NonNull TextView tvJump,
            @NonNull TextView tvSubDes, @NonNull MarqueeTextView tvVideoTitle,
            @NonNull FrameLayout videoViewContainer) {
        this.rootView = rootView;
        this.blurMaskView = blurMaskView;
        this.ivCoverImg = ivCoverImg;
        this.ivVideoAvatar = ivVideoAvatar;
        this.layoutInfo = layoutInfo;
        this.layoutVideoInfo = layoutVideoInfo;
        this.tvDes = tvDes;
        this.tvJump = tvJump;
        this.tvSubDes = tvSubDes;
        this.tvVideoTitle = tvVideoTitle;
        this.videoViewContainer = videoViewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemTvCardBinding bind(@NonNull View rootView) {
        // The first missing child breaks out so its resource name can be reported.
        int id;
        // Ten lookups run in sequence; if layout_info and tv_jump are both missing, the first
        // three succeed, the block exits at layout_info, and tv_jump is never checked.
        missingId: {
            id = R.id.blur_mask_view;
            TvCardBlurMaskView blurMaskView = ViewBindings.findChildViewById(rootView, id);
            if (blurMaskView == null) {
                break missingId;
            }

            id = R.id.iv_cover_img;
            ImageView ivCoverImg = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverImg == null) {
                break missingId;
            }

            id = R.id.iv_video_avatar;
            RoundWebImageView ivVideoAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoAvatar == null) {
                break missingId;
            }

            id = R.id.layout_info;
            LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break missingId;
            }

            id = R.id.layout_video_info;
            LinearLayout layoutVideoInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoInfo == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_jump;
            TextView tvJump = ViewBindings.findChildViewById(rootView, id);
            if (tvJump == null) {
                break missingId;
            }

            id = R.id.tv_sub_des;
            TextView tvSubDes = ViewBindings.findChildViewById(rootView, id);
            if (tvSubDes == null) {
                break missingId;
            }

            // The found view must be a MarqueeTextView, not just any TextView, or the assignment
            // throws ClassCastException.
            id = R.id.tv_video_title;
            MarqueeTextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTitle == null) {
                break missingId;
            }

            id = R.id.video_view_container;
            FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoViewContainer == null) {
                break missingId;
            }

            // Reached only after all ten checks pass; the root cast throws ClassCastException
            // unless the root is a ConstraintLayout.
            return new CourseDiscoveryItemTvCardBinding((ConstraintLayout) rootView, blurMaskView, ivCoverImg, ivVideoAvatar, layoutInfo, layoutVideoInfo, tvDes, tvJump, tvSubDes, tvVideoTitle, videoViewContainer);
        }
        // The exception message is the fixed prefix followed by a name of the form
        // package:id/entry for the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
