/*
 * Binds a ConstraintLayout-rooted layout holding a RoundWebImageView, a
 * RecommendedCourseGalleryFeedView and three TextViews. The only inflate method here takes a
 * parent and inflates course_discovery_course_appraise, then hands the root to bind. bind looks up
 * iv_avatar, recommended_course_gallery_view, tv_recommended, tv_title and tv_user_name in that
 * order, stops at the first one missing and throws a NullPointerException naming it. When all five
 * are found, the root is cast and the binding built.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.rallalor.widget.RecommendedCourseGalleryFeedView;

public final class CourseDiscoveryRallaLorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundWebImageView ivAvatar;

    @NonNull
    public final RecommendedCourseGalleryFeedView recommendedCourseGalleryView;

    @NonNull
    public final TextView tvRecommended;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserName;

    private CourseDiscoveryRallaLorBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundWebImageView ivAvatar,
            @NonNull RecommendedCourseGalleryFeedView recommendedCourseGalleryView,
            @NonNull TextView tvRecommended, @NonNull TextView tvTitle,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.recommendedCourseGalleryView = recommendedCourseGalleryView;
        this.tvRecommended = tvRecommended;
        this.tvTitle = tvTitle;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryRallaLorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the result is the layout root and not the parent; the parent still
        // supplies layout params when it is given.
        View root = inflater.inflate(R.layout.course_discovery_course_appraise, parent, false);
        // The manual add means attachToParent true requires a non-null parent; with false, the
        // caller attaches the root later.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseDiscoveryRallaLorBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup skip straight past the return to the throw,
        // with id still naming that view.
        missingId: {
            id = R.id.iv_avatar;
            RoundWebImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.recommended_course_gallery_view;
            RecommendedCourseGalleryFeedView recommendedCourseGalleryView = ViewBindings.findChildViewById(rootView, id);
            if (recommendedCourseGalleryView == null) {
                break missingId;
            }

            id = R.id.tv_recommended;
            TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommended == null) {
                break missingId;
            }

            // R.id.tv_title is one constant shared across layouts in this module; the lookup finds
            // this layout's title only because it searches beneath this root.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // All five children exist at this point; the cast of the root to ConstraintLayout
            // comes last and throws ClassCastException for any other root type.
            return new CourseDiscoveryRallaLorBinding((ConstraintLayout) rootView, ivAvatar,
                    recommendedCourseGalleryView, tvRecommended, tvTitle, tvUserName);
        }
        // Only the first missing ID in lookup order is named; later missing views go unreported
        // until that one is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
