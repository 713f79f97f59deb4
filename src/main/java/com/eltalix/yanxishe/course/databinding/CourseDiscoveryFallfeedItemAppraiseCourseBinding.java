/*
 * bind accepts a view that must itself be a DiscoveryRallaLorView and stores it twice, as the
 * private root and as the public rallaLorView field, without looking up any children. No layout is
 * inflated here, so the view comes from the caller.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.discovery.v2.widget.DiscoveryRallaLorView;

import java.util.Objects;

/**
 * Binding whose root view is itself the only exposed view, a DiscoveryRallaLorView.
 */
public final class CourseDiscoveryFallfeedItemAppraiseCourseBinding implements ViewBinding {
    @NonNull
    private final DiscoveryRallaLorView rootView;

    @NonNull
    public final DiscoveryRallaLorView rallaLorView;

    private CourseDiscoveryFallfeedItemAppraiseCourseBinding(
            @NonNull DiscoveryRallaLorView rootView,
            @NonNull DiscoveryRallaLorView rallaLorView) {
        this.rootView = rootView;
        this.rallaLorView = rallaLorView;
    }

    @Override
    @NonNull
    public DiscoveryRallaLorView getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryFallfeedItemAppraiseCourseBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView, before any
        // cast is attempted.
        Objects.requireNonNull(rootView, "rootView");

        // Any other view type fails with ClassCastException; nothing beneath the root is searched.
        DiscoveryRallaLorView view = (DiscoveryRallaLorView) rootView;

        // The same object is passed as both root and rallaLorView.
        return new CourseDiscoveryFallfeedItemAppraiseCourseBinding((DiscoveryRallaLorView) rootView, view);
    }
}
