/*
 * Binds a single course item layout whose ConstraintLayout root holds six required children: a
 * cover image, a title, a teacher line, and an evaluation icon, layout and text. bind looks them
 * up one by one, keeping the id of the current lookup so a failure can name it, and passes all six
 * to the private constructor. The lookups, constructor parameters and fields share one order,
 * which keeps same-typed views on the right field.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryFallfeedItemSingleCourseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebImageView evaluationIcon;

    /**
     * Typed as LinearLayout, so the view with id ll_evaluation must be a LinearLayout or bind
     * throws ClassCastException at the lookup.
     */
    @NonNull
    public final LinearLayout evaluationLayout;

    @NonNull
    public final RoundWebImageView rwebimgCover;

    /**
     * One of three TextView fields. evaluationText, teacherInfo and title are told apart only by
     * the ids they were found under.
     */
    @NonNull
    public final TextView evaluationText;

    @NonNull
    public final TextView teacherInfo;

    @NonNull
    public final TextView title;

    private CourseDiscoveryFallfeedItemSingleCourseBinding(@NonNull ConstraintLayout rootView, @NonNull WebImageView evaluationIcon,
                                                           @NonNull LinearLayout evaluationLayout, @NonNull RoundWebImageView rwebimgCover,
                                                           @NonNull TextView evaluationText, @NonNull TextView teacherInfo, @NonNull TextView title) {
        this.rootView = rootView;
        this.evaluationIcon = evaluationIcon;
        this.evaluationLayout = evaluationLayout;
        this.rwebimgCover = rwebimgCover;
        this.evaluationText = evaluationText;
        this.teacherInfo = teacherInfo;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryFallfeedItemSingleCourseBinding bind(@NonNull View rootView) {
        // Holds whichever of the six ids is being looked up, so the throw below can report the one
        // that was not found.
        int id;
        missingId: {
            id = R.id.img_evaluation_icon;
            WebImageView evaluationIcon = ViewBindings.findChildViewById(rootView, id);
            if (evaluationIcon == null) {
                break missingId;
            }

            id = R.id.ll_evaluation;
            LinearLayout evaluationLayout = ViewBindings.findChildViewById(rootView, id);
            if (evaluationLayout == null) {
                break missingId;
            }

            id = R.id.rwebimg_cover;
            RoundWebImageView rwebimgCover = ViewBindings.findChildViewById(rootView, id);
            if (rwebimgCover == null) {
                break missingId;
            }

            id = R.id.tv_evaluation;
            TextView evaluationText = ViewBindings.findChildViewById(rootView, id);
            if (evaluationText == null) {
                break missingId;
            }

            id = R.id.tv_teacher_info;
            TextView teacherInfo = ViewBindings.findChildViewById(rootView, id);
            if (teacherInfo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The three TextViews go in as evaluationText, teacherInfo, title, matching
            // tv_evaluation, tv_teacher_info and tv_title above. Swapping them would still
            // compile.
            return new CourseDiscoveryFallfeedItemSingleCourseBinding((ConstraintLayout) rootView, evaluationIcon,
                    evaluationLayout, rwebimgCover, evaluationText, teacherInfo, title);
        }
        // If only tv_teacher_info is absent, the first four lookups pass, id holds
        // R.id.tv_teacher_info, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
