/*
 * Binds a one-child item layout. bind finds the RoundedImageView under iv_cover_img and throws a
 * NullPointerException naming that id when it is absent. Otherwise it wraps the ConstraintLayout
 * root and the image in a new binding returned to the caller.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CourseDiscoveryItemColumnNewCardItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView ivCoverImg;
    private CourseDiscoveryItemColumnNewCardItemBinding(@NonNull ConstraintLayout rootView,
                                                        @NonNull RoundedImageView ivCoverImg) {
        this.rootView = rootView;
        this.ivCoverImg = ivCoverImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemColumnNewCardItemBinding bind(@NonNull View rootView) {
        // With a single child there is no labeled block; the check and the throw sit inline.
        int id = R.id.iv_cover_img;
        RoundedImageView ivCoverImg = ViewBindings.findChildViewById(rootView, id);
        if (ivCoverImg == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the root is a ConstraintLayout, else it throws ClassCastException.
        return new CourseDiscoveryItemColumnNewCardItemBinding((ConstraintLayout) rootView, ivCoverImg);
    }
}
