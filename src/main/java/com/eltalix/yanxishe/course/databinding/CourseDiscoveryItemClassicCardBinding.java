/*
 * Binds a card layout rooted in a ConstraintLayout to its list, jump text and title children. bind
 * looks up each child by id in turn and throws a NullPointerException naming the first one that is
 * absent. Otherwise it casts the root and stores all four views in final fields that callers read,
 * and getRoot returns the root.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryItemClassicCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recycleList;

    @NonNull
    public final TextView tvRightJump;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, and only once all three children are found.
     */
    private CourseDiscoveryItemClassicCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recycleList, @NonNull TextView tvRightJump, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.recycleList = recycleList;
        this.tvRightJump = tvRightJump;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemClassicCardBinding bind(@NonNull View rootView) {
        // The first missing child breaks out so its resource name can be reported.
        int id;
        // The checks run recycle_list, tv_right_jump, tv_title, so a layout lacking only tv_title
        // gets past the first two lookups and reports tv_title.
        missingId: {
            id = R.id.recycle_list;
            RecyclerView recycleList = ViewBindings.findChildViewById(rootView, id);
            if (recycleList == null) {
                break missingId;
            }

            id = R.id.tv_right_jump;
            TextView tvRightJump = ViewBindings.findChildViewById(rootView, id);
            if (tvRightJump == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a ConstraintLayout.
            return new CourseDiscoveryItemClassicCardBinding((ConstraintLayout) rootView, recycleList, tvRightJump,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
