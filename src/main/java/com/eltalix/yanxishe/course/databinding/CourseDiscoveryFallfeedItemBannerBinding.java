/*
 * Binds a ConstraintLayout-rooted cell with two children, a HomeIndicator and a Banner. bind looks
 * up home_indicator first, then viewpager_banner. It throws a NullPointerException naming the
 * first one not found. Otherwise it casts the root and wraps all three views. There is no inflate
 * method, so the caller passes an already inflated root.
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

public final class CourseDiscoveryFallfeedItemBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HomeIndicator homeIndicator;

    @NonNull
    public final Banner viewpagerBanner;

    private CourseDiscoveryFallfeedItemBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull HomeIndicator homeIndicator, @NonNull Banner viewpagerBanner) {
        this.rootView = rootView;
        this.homeIndicator = homeIndicator;
        this.viewpagerBanner = viewpagerBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryFallfeedItemBannerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so a break out of this block leaves the ID of the missing
        // view for the error message.
        missingId: {
            id = R.id.home_indicator;
            HomeIndicator homeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (homeIndicator == null) {
                break missingId;
            }

            id = R.id.viewpager_banner;
            Banner viewpagerBanner = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerBanner == null) {
                break missingId;
            }

            // Runs only when both children were found; the root is cast to ConstraintLayout here,
            // so a root of another type fails with ClassCastException.
            return new CourseDiscoveryFallfeedItemBannerBinding((ConstraintLayout) rootView,
                    homeIndicator, viewpagerBanner);
        }
        // Resource name of the missing ID, in the form package:id/entry, so the thrown message
        // identifies whether the indicator or the banner is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
