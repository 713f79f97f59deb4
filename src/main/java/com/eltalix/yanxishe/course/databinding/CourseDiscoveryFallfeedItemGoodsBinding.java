/*
 * Holds typed references to the cover image and the two text views of a goods item layout, found
 * once under a ConstraintLayout root. The static bind is the only entry point. It checks each id
 * in turn and throws at the first absent view; otherwise it passes the three views to the private
 * constructor in field order.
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

/**
 * Binding for a goods feed item: rwebimgCover image, title and value text, all required.
 */
public final class CourseDiscoveryFallfeedItemGoodsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundWebImageView rwebimgCover;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    private CourseDiscoveryFallfeedItemGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull RoundWebImageView rwebimgCover, @NonNull TextView title, @NonNull TextView value) {
        this.rootView = rootView;
        this.rwebimgCover = rwebimgCover;
        this.title = title;
        this.value = value;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryFallfeedItemGoodsBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so leaving the block early keeps it pointed at the view
        // that could not be found.
        int id;
        missingId: {
            id = R.id.rwebimg_cover;
            // findChildViewById is generic, so the assignment also casts. A view with this id but
            // another type throws ClassCastException rather than returning null.
            RoundWebImageView rwebimgCover = ViewBindings.findChildViewById(rootView, id);
            if (rwebimgCover == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new CourseDiscoveryFallfeedItemGoodsBinding((ConstraintLayout) rootView, rwebimgCover, title, value);
        }
        // getResourceName turns the numeric id into its package-qualified name, so the failure
        // names a resource rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
