/*
 * Binds a layout holding a single round web image under a ConstraintLayout root, so callers reach
 * it as rwebimgPic without a lookup of their own.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryFallfeedItemPicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundWebImageView rwebimgPic;

    private CourseDiscoveryFallfeedItemPicBinding(@NonNull ConstraintLayout rootView, @NonNull RoundWebImageView rwebimgPic) {
        this.rootView = rootView;
        this.rwebimgPic = rwebimgPic;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryFallfeedItemPicBinding bind(@NonNull View rootView) {
        int id;
        // With only one view to find, the labeled block has one exit: a null rwebimgPic skips the
        // constructor and falls through to the throw.
        missingId: {
            id = R.id.rwebimg_pic;
            RoundWebImageView rwebimgPic = ViewBindings.findChildViewById(rootView, id);
            if (rwebimgPic == null) {
                break missingId;
            }

            return new CourseDiscoveryFallfeedItemPicBinding((ConstraintLayout) rootView, rwebimgPic);
        }
        // The message always carries the resource name of rwebimg_pic, the only id this method can
        // report.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
