/*
 * Wraps an already inflated item layout with a ConstraintLayout root and looks up three views by
 * id once: a gallery feed view, a round avatar image and a title. Callers then hold typed
 * references instead of repeating the lookups. The only way in is the static bind, which runs the
 * lookups in a fixed order and hands the views to the private constructor. getRoot returns the
 * root that bind was given.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.rallalor.widget.RecommendedCourseGalleryFeedView;

public final class CourseDiscoveryFallfeedItemBoutiquePackageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecommendedCourseGalleryFeedView recommendedCourseGalleryView;

    @NonNull
    public final RoundWebImageView teacherAvatar;

    @NonNull
    public final TextView title;

    private CourseDiscoveryFallfeedItemBoutiquePackageBinding(@NonNull ConstraintLayout rootView, @NonNull RecommendedCourseGalleryFeedView recommendedCourseGalleryView, @NonNull RoundWebImageView teacherAvatar, @NonNull TextView title) {
        this.rootView = rootView;
        this.recommendedCourseGalleryView = recommendedCourseGalleryView;
        this.teacherAvatar = teacherAvatar;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryFallfeedItemBoutiquePackageBinding bind(@NonNull View rootView) {
        // Each step stores its id here before the lookup, so after a break this holds the id of
        // the first view that was absent.
        int id;
        missingId: {
            id = R.id.recommended_course_gallery_view;
            RecommendedCourseGalleryFeedView recommendedCourseGalleryView = ViewBindings.findChildViewById(rootView, id);
            if (recommendedCourseGalleryView == null) {
                break missingId;
            }

            id = R.id.rwebimg_teacher_avatar;
            RoundWebImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
            if (teacherAvatar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This line is reached only when all three lookups succeeded. The cast throws
            // ClassCastException if the root passed in is not a ConstraintLayout.
            return new CourseDiscoveryFallfeedItemBoutiquePackageBinding((ConstraintLayout) rootView, recommendedCourseGalleryView, teacherAvatar, title);
        }
        // For example, if the gallery and avatar are found but tv_title is absent, id still equals
        // R.id.tv_title and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
