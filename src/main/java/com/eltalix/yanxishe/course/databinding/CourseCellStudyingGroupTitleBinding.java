/*
 * Wraps a RelativeLayout root with one TextView child, ID b. inflate creates the tree from
 * course_cell_studying_group_title and passes its root to bind. bind looks up b and either throws
 * a NullPointerException naming it, or casts the root and stores both.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

/**
 * Binding for course_cell_studying_group_title, the sticky group header of the studying list.
 */
public final class CourseCellStudyingGroupTitleBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public final TextView b;

    private CourseCellStudyingGroupTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView b) {
        this.rootView = rootView;
        this.b = b;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseCellStudyingGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseCellStudyingGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets its layout params; attaching is done below
        // with addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.course_cell_studying_group_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseCellStudyingGroupTitleBinding bind(@NonNull View rootView) {
        // With a single required child there is no labeled block; a plain if reports the one ID
        // that can be missing.
        int id = R.id.b;
        TextView b = ViewBindings.findChildViewById(rootView, id);
        if (b == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Cast happens only after b is found, so a root of another type fails with
        // ClassCastException rather than the missing-view error.
        return new CourseCellStudyingGroupTitleBinding((RelativeLayout) rootView, b);
    }
}
