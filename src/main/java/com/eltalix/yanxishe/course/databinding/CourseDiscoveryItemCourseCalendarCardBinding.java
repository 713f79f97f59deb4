/*
 * Binds a course calendar card: a RecyclerView list, a card title and a more label under a
 * ConstraintLayout root. bind runs three lookups in the order list, title, more. It either returns
 * the binding or throws a NullPointerException that names the first id it could not find.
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

public final class CourseDiscoveryItemCourseCalendarCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerList;

    /**
     * cardTitle and more are both TextViews, so the constructor argument order is what keeps each
     * on its own id.
     */
    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final TextView more;

    private CourseDiscoveryItemCourseCalendarCardBinding(@NonNull ConstraintLayout rootView,
                                                         @NonNull RecyclerView recyclerList, @NonNull TextView cardTitle, @NonNull TextView more) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.cardTitle = cardTitle;
        this.more = more;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemCourseCalendarCardBinding bind(@NonNull View rootView) {
        // Updated before each lookup. If tv_more is the only view absent, id reaches the throw
        // still holding R.id.tv_more.
        int id;
        missingId: {
            id = R.id.recycler_list;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.tv_card_title;
            TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            // All three lookups have succeeded by this point. The root cast throws
            // ClassCastException if the bound view is not a ConstraintLayout.
            return new CourseDiscoveryItemCourseCalendarCardBinding((ConstraintLayout) rootView,
                    recyclerList, cardTitle, more);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
