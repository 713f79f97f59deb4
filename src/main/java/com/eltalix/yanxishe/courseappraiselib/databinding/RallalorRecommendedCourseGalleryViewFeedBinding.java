/*
 * Binds the views of R.layout.rallalor_recommended_course_gallery_view_feed. It uses the same four
 * ids, in the same order, as the non-feed gallery binding. inflate creates the tree and hands its
 * root to bind, which collects a Banner and three TextViews and passes them to the private
 * constructor. Each reference is final and fixed at construction. The first id with no matching
 * view ends bind with a NullPointerException that names it.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.courseappraiselib.R;
import com.eltalix.yanxishe.widget.banner.Banner;

public final class RallalorRecommendedCourseGalleryViewFeedBinding implements ViewBinding {
    /**
     * Private, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner bannerView;

    @NonNull
    public final TextView courseTitleText;

    @NonNull
    public final TextView recommendedCourseNumText;

    @NonNull
    public final TextView teacherInfoText;

    /**
     * Private, so only a fully successful bind can create an instance.
     */
    private RallalorRecommendedCourseGalleryViewFeedBinding(@NonNull ConstraintLayout rootView,
            @NonNull Banner bannerView, @NonNull TextView courseTitleText,
            @NonNull TextView recommendedCourseNumText, @NonNull TextView teacherInfoText) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.courseTitleText = courseTitleText;
        this.recommendedCourseNumText = recommendedCourseNumText;
        this.teacherInfoText = teacherInfoText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RallalorRecommendedCourseGalleryViewFeedBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false yields the layout's own root, not parent, while parent still shapes
        // the layout params. Attachment is handled separately.
        View root = inflater.inflate(R.layout.rallalor_recommended_course_gallery_view_feed, parent, false);
        // parent must be non-null when attachToParent is true, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing id throws while the view is already attached.
        return bind(root);
    }

    /**
     * The cast in the return step requires rootView to be a ConstraintLayout.
     */
    @NonNull
    public static RallalorRecommendedCourseGalleryViewFeedBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // Each break jumps past the return to the error path, keeping the id of the failed lookup.
        missingId: {
            // Example: if tv_recommended_course_num has no match, the two earlier lookups succeed,
            // id is left at R.id.tv_recommended_course_num, and tv_teacher_info is never looked
            // up.
            id = R.id.banner;
            Banner bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.tv_course_title;
            TextView courseTitleText = ViewBindings.findChildViewById(rootView, id);
            if (courseTitleText == null) {
                break missingId;
            }

            id = R.id.tv_recommended_course_num;
            TextView recommendedCourseNumText = ViewBindings.findChildViewById(rootView, id);
            if (recommendedCourseNumText == null) {
                break missingId;
            }

            id = R.id.tv_teacher_info;
            TextView teacherInfoText = ViewBindings.findChildViewById(rootView, id);
            if (teacherInfoText == null) {
                break missingId;
            }

            return new RallalorRecommendedCourseGalleryViewFeedBinding((ConstraintLayout) rootView,
                    bannerView, courseTitleText, recommendedCourseNumText, teacherInfoText);
        }
        // getResourceName converts the failing int id into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
