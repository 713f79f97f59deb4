/*
 * Binds a FrameLayout root to its one RecyclerView child, found under recycle_list. bind throws a
 * NullPointerException carrying that id's resource name when the child is absent, and otherwise
 * returns a binding whose getRoot is the cast root.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryItemEpisodeCardViewpagerItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recycleList;

    /**
     * Private; bind is its caller.
     */
    private CourseDiscoveryItemEpisodeCardViewpagerItemBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recycleList) {
        this.rootView = rootView;
        this.recycleList = recycleList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemEpisodeCardViewpagerItemBinding bind(@NonNull View rootView) {
        // The first missing child breaks out so its resource name can be reported.
        int id;
        // The labeled block holds a single lookup here, yet a failed lookup still leads to the
        // shared throw after the block.
        missingId: {
            id = R.id.recycle_list;
            RecyclerView recycleList = ViewBindings.findChildViewById(rootView, id);
            if (recycleList == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new CourseDiscoveryItemEpisodeCardViewpagerItemBinding((FrameLayout) rootView, recycleList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
