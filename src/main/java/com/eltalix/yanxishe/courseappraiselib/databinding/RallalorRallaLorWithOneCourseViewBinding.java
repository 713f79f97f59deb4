/*
 * Binds the views of R.layout.rallalor_course_appraise_with_one_course_view to typed fields.
 * inflate builds the view tree and passes its root to bind. bind looks up ten child views by id in
 * a fixed order and hands them, with the root, to the private constructor. Every reference is
 * final and set once, so a binding always reflects the tree it was made from. If any id is not
 * found, bind stops at that id and throws NullPointerException naming it, so a half-filled binding
 * is never returned.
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

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.courseappraiselib.R;
import com.eltalix.yanxishe.widget.CourseFolderButton;

public final class RallalorRallaLorWithOneCourseViewBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below points at one descendant of rootView, found by the id that bind used
     * for it.
     */
    @NonNull
    public final RoundWebImageView avatarImage;

    @NonNull
    public final RoundWebImageView courseCoverImage;

    @NonNull
    public final ConstraintLayout courseLayout;

    @NonNull
    public final CourseFolderButton tvAddToStudy;

    @NonNull
    public final TextView anchorNameText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView courseTitleText;

    @NonNull
    public final TextView praiseDesText;

    @NonNull
    public final TextView teacherInfoText;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, after all ten lookups have succeeded.
     */
    private RallalorRallaLorWithOneCourseViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundWebImageView avatarImage, @NonNull RoundWebImageView courseCoverImage,
            @NonNull ConstraintLayout courseLayout, @NonNull CourseFolderButton tvAddToStudy,
            @NonNull TextView anchorNameText, @NonNull TextView contentText,
            @NonNull TextView courseTitleText, @NonNull TextView praiseDesText,
            @NonNull TextView teacherInfoText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.courseCoverImage = courseCoverImage;
        this.courseLayout = courseLayout;
        this.tvAddToStudy = tvAddToStudy;
        this.anchorNameText = anchorNameText;
        this.contentText = contentText;
        this.courseTitleText = courseTitleText;
        this.praiseDesText = praiseDesText;
        this.teacherInfoText = teacherInfoText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RallalorRallaLorWithOneCourseViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent while
        // returning the inflated root itself rather than parent, which is what bind needs.
        // Attaching is done by hand below.
        View root = inflater.inflate(R.layout.rallalor_course_appraise_with_one_course_view, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment, so a missing id throws with the view already added to
        // parent.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, or the cast in the return step throws
     * ClassCastException.
     */
    @NonNull
    public static RallalorRallaLorWithOneCourseViewBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path,
        // with id still holding the lookup that failed.
        missingId: {
            // Lookups run in field order. Only the first missing id is reported, and later ones
            // are never tried.
            id = R.id.iv_anchor_avatar;
            RoundWebImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.iv_course_cover;
            RoundWebImageView courseCoverImage = ViewBindings.findChildViewById(rootView, id);
            if (courseCoverImage == null) {
                break missingId;
            }

            id = R.id.layout_course;
            ConstraintLayout courseLayout = ViewBindings.findChildViewById(rootView, id);
            if (courseLayout == null) {
                break missingId;
            }

            id = R.id.tv_add_to_study;
            CourseFolderButton tvAddToStudy = ViewBindings.findChildViewById(rootView, id);
            if (tvAddToStudy == null) {
                break missingId;
            }

            id = R.id.tv_anchor_name;
            TextView anchorNameText = ViewBindings.findChildViewById(rootView, id);
            if (anchorNameText == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_course_title;
            TextView courseTitleText = ViewBindings.findChildViewById(rootView, id);
            if (courseTitleText == null) {
                break missingId;
            }

            id = R.id.tv_praise_des;
            TextView praiseDesText = ViewBindings.findChildViewById(rootView, id);
            if (praiseDesText == null) {
                break missingId;
            }

            id = R.id.tv_teacher_info;
            TextView teacherInfoText = ViewBindings.findChildViewById(rootView, id);
            if (teacherInfoText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast happens only after every child was found, so a wrong root type fails here
            // rather than during lookup.
            return new RallalorRallaLorWithOneCourseViewBinding((ConstraintLayout) rootView,
                    avatarImage, courseCoverImage, courseLayout, tvAddToStudy, anchorNameText,
                    contentText, courseTitleText, praiseDesText, teacherInfoText, titleText);
        }
        // Example: if iv_anchor_avatar is found but iv_course_cover is not, id equals
        // R.id.iv_course_cover here, and getResourceName turns it into its full package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
