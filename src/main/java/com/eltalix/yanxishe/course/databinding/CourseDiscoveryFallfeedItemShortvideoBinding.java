/*
 * Binds a short video item layout. bind finds the play button, cover image, teacher line and title
 * under a ConstraintLayout root, in that order, and builds the binding only when every lookup
 * succeeds. Callers then use the public fields directly and use getRoot to reach the root view.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;

/**
 * Binding for a short video feed item with play button, rwebimgCover, teacher line and title. All four
 * are required.
 */
public final class CourseDiscoveryFallfeedItemShortvideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton play;

    @NonNull
    public final RoundWebImageView rwebimgCover;

    @NonNull
    public final TextView teacherInfo;

    @NonNull
    public final TextView title;

    private CourseDiscoveryFallfeedItemShortvideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton play, @NonNull RoundWebImageView rwebimgCover, @NonNull TextView teacherInfo, @NonNull TextView title) {
        this.rootView = rootView;
        this.play = play;
        this.rwebimgCover = rwebimgCover;
        this.teacherInfo = teacherInfo;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryFallfeedItemShortvideoBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup. After a break it names the first missing view, checked in
        // the order play, cover, teacher info, title.
        int id;
        missingId: {
            id = R.id.imb_play;
            // An id that resolves to a view of another type throws ClassCastException here instead
            // of reaching the null check.
            ImageButton play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.rwebimg_cover;
            RoundWebImageView rwebimgCover = ViewBindings.findChildViewById(rootView, id);
            if (rwebimgCover == null) {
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

            // Arguments must follow the constructor order: play, rwebimgCover, teacherInfo, title. The
            // two TextViews could be swapped without a compile error.
            return new CourseDiscoveryFallfeedItemShortvideoBinding((ConstraintLayout) rootView, play,
                    rwebimgCover, teacherInfo, title);
        }
        // If imb_play and tv_title are both absent, only imb_play is reported, because the first
        // failed lookup ends the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
