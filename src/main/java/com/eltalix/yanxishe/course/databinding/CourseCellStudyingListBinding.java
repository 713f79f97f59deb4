/*
 * Binds a ConstraintLayout-rooted list cell holding a CourseFolderButton, a RoundWebImageView and
 * three TextViews. bind alone builds the object. It looks up btn_add_to_study, rwebimg_avatar,
 * tv_author_desc, tv_study_progress and tv_title in that order and stops at the first one not
 * found, throwing a NullPointerException that names it. Otherwise it casts the root and passes
 * everything to the private constructor. There is no inflate method, so the caller supplies an
 * already inflated root.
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
import com.eltalix.yanxishe.widget.CourseFolderButton;

public final class CourseCellStudyingListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CourseFolderButton btnAddToStudy;

    @NonNull
    public final RoundWebImageView rwebimgAvatar;

    @NonNull
    public final TextView tvAuthorDesc;

    @NonNull
    public final TextView tvStudyProgress;

    @NonNull
    public final TextView tvTitle;

    private CourseCellStudyingListBinding(@NonNull ConstraintLayout rootView,
            @NonNull CourseFolderButton btnAddToStudy, @NonNull RoundWebImageView rwebimgAvatar,
            @NonNull TextView tvAuthorDesc, @NonNull TextView tvStudyProgress,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAddToStudy = btnAddToStudy;
        this.rwebimgAvatar = rwebimgAvatar;
        this.tvAuthorDesc = tvAuthorDesc;
        this.tvStudyProgress = tvStudyProgress;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseCellStudyingListBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block as early exit: a null lookup breaks here, skipping the later lookups,
        // while id still holds the missing view's ID.
        missingId: {
            id = R.id.btn_add_to_study;
            CourseFolderButton btnAddToStudy = ViewBindings.findChildViewById(rootView, id);
            if (btnAddToStudy == null) {
                break missingId;
            }

            id = R.id.rwebimg_avatar;
            RoundWebImageView rwebimgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rwebimgAvatar == null) {
                break missingId;
            }

            id = R.id.tv_author_desc;
            TextView tvAuthorDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorDesc == null) {
                break missingId;
            }

            id = R.id.tv_study_progress;
            TextView tvStudyProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvStudyProgress == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five children exist; the root cast to ConstraintLayout comes
            // last, so a wrong root type throws ClassCastException here.
            return new CourseCellStudyingListBinding((ConstraintLayout) rootView, btnAddToStudy,
                    rwebimgAvatar, tvAuthorDesc, tvStudyProgress, tvTitle);
        }
        // Resource name of the first missing ID, for example one ending in id/tv_title, so the
        // exception says which view the inflated layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
