/*
 * Wraps a banner item layout whose root is a FrameLayout and exposes five required children as
 * final fields. The static bind method looks up each child by id under the given root. It stops at
 * the first child it cannot find and throws an exception naming it; otherwise it casts the root
 * and passes everything to the private constructor. getRoot then returns that same root view.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CourseDiscoveryItemBannerItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundedImageView ivCoverImg;

    @NonNull
    public final ConstraintLayout layoutTitle;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so within this class instances are built only by bind, after every lookup has
     * succeeded.
     */
    private CourseDiscoveryItemBannerItemBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView ivCoverImg,
            @NonNull ConstraintLayout layoutTitle, @NonNull TextView tvBtn, @NonNull TextView tvSubTitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCoverImg = ivCoverImg;
        this.layoutTitle = layoutTitle;
        this.tvBtn = tvBtn;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemBannerItemBinding bind(@NonNull View rootView) {
        // The first missing child breaks out so its resource name can be reported.
        int id;
        // Ids are checked in a fixed order and id keeps the last one tried, so if iv_cover_img is
        // found but tv_btn and tv_title are both absent, the exception names tv_btn.
        missingId: {
            id = R.id.iv_cover_img;
            RoundedImageView ivCoverImg = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverImg == null) {
                break missingId;
            }

            id = R.id.layout_title;
            ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.tv_btn;
            TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the root itself is a FrameLayout; any other root type makes it
            // throw ClassCastException.
            return new CourseDiscoveryItemBannerItemBinding((FrameLayout) rootView, ivCoverImg, layoutTitle, tvBtn,
                    tvSubTitle, tvTitle);
        }
        // getResourceName yields a string of the form package:type/entry for the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
