/*
 * Binds a thematic course item: a recommended course gallery feed view and a title under a
 * ConstraintLayout root. bind finds the gallery first, then the title, and builds the binding only
 * when both exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.rallalor.widget.RecommendedCourseGalleryFeedView;

public final class CourseDiscoveryFallfeedItemThematicCourseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecommendedCourseGalleryFeedView recommendedCourseGalleryView;

    @NonNull
    public final TextView title;

    private CourseDiscoveryFallfeedItemThematicCourseBinding(@NonNull ConstraintLayout rootView,
                                                             @NonNull RecommendedCourseGalleryFeedView recommendedCourseGalleryView,
                                                             @NonNull TextView title) {
        this.rootView = rootView;
        this.recommendedCourseGalleryView = recommendedCourseGalleryView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryFallfeedItemThematicCourseBinding bind(@NonNull View rootView) {
        // Set before each of the two lookups, so a break leaves it at
        // recommended_course_gallery_view or tv_title, whichever failed first.
        int id;
        missingId: {
            id = R.id.recommended_course_gallery_view;
            // Unlike the boutique package item, no avatar is looked up, so a layout with just
            // these two ids is enough to bind.
            RecommendedCourseGalleryFeedView recommendedCourseGalleryView = ViewBindings.findChildViewById(rootView, id);
            if (recommendedCourseGalleryView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast here, after both lookups, so a root that is not a ConstraintLayout
            // fails with ClassCastException only once both children are found.
            return new CourseDiscoveryFallfeedItemThematicCourseBinding((ConstraintLayout) rootView, recommendedCourseGalleryView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
