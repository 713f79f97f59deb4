/*
 * Binds a teacher card layout rooted in a ConstraintLayout: two icons, a title container, a
 * recycler of the custom TeacherCardLoopHorizontalRecyclerView type, a title text and a click
 * view. bind resolves these six in order and, on the first absent id, breaks out to throw a
 * NullPointerException with that id's resource name. Otherwise it casts the root and hands all
 * views to the private constructor, after which callers use the public final fields and getRoot.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.v2.widget.TeacherCardLoopHorizontalRecyclerView;

public final class CourseDiscoveryItemTeacherCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ConstraintLayout layoutTitle;

    /**
     * The lookup for recycle_list must return this custom type; a view of another class there
     * makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final TeacherCardLoopHorizontalRecyclerView recycleList;

    @NonNull
    public final TextView tvTitle;

    /**
     * Bound as a plain View, so any view class is accepted under v_click.
     */
    @NonNull
    public final View vClick;

    /**
     * Reached only from bind, after all six children were found non-null.
     */
    private CourseDiscoveryItemTeacherCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon1,
            @NonNull ImageView icon2, @NonNull ConstraintLayout layoutTitle,
            @NonNull TeacherCardLoopHorizontalRecyclerView recycleList, @NonNull TextView tvTitle,
            @NonNull View vClick) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.layoutTitle = layoutTitle;
        this.recycleList = recycleList;
        this.tvTitle = tvTitle;
        this.vClick = vClick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemTeacherCardBinding bind(@NonNull View rootView) {
        // The first missing child breaks out so its resource name can be reported.
        int id;
        // Checks run icon1, icon2, layout_title, recycle_list, tv_title, v_click; a layout lacking
        // only v_click passes five lookups and then reports v_click.
        missingId: {
            id = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.layout_title;
            ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.recycle_list;
            TeacherCardLoopHorizontalRecyclerView recycleList = ViewBindings.findChildViewById(rootView, id);
            if (recycleList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_click;
            View vClick = ViewBindings.findChildViewById(rootView, id);
            if (vClick == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new CourseDiscoveryItemTeacherCardBinding((ConstraintLayout) rootView, icon1, icon2, layoutTitle,
                    recycleList, tvTitle, vClick);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
