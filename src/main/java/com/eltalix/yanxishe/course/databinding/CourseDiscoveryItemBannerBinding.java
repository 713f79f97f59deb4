/*
 * Binds a banner item layout, pairing a Banner found under viewpager_banner with a HomeIndicator
 * found under home_indicator, both children of a ConstraintLayout root. bind checks the indicator
 * first, then the banner, and throws for the first one that is missing.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.banner.Banner;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

public final class CourseDiscoveryItemBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up before the banner, so a layout lacking both views is reported as missing
     * home_indicator.
     */
    @NonNull
    public final HomeIndicator homeIndicator;

    @NonNull
    public final Banner banner;

    private CourseDiscoveryItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull HomeIndicator homeIndicator, @NonNull Banner banner) {
        this.rootView = rootView;
        this.homeIndicator = homeIndicator;
        this.banner = banner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.home_indicator;
            HomeIndicator homeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (homeIndicator == null) {
                break missingId;
            }

            id = R.id.viewpager_banner;
            // The layout id is viewpager_banner, not banner, so that is the name the error message
            // gives when this view is absent.
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            return new CourseDiscoveryItemBannerBinding((ConstraintLayout) rootView, homeIndicator, banner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
