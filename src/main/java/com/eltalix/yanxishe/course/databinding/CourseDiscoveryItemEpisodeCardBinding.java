/*
 * Binds an episode card layout whose LinearLayout root holds a RecyclerView and a title TextView.
 * bind looks up recycle_view, then tv_title, and throws a NullPointerException named after the
 * first missing id. When both exist it casts the root and builds the binding, whose fields and
 * getRoot give callers the views.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryItemEpisodeCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView tvTitle;

    private CourseDiscoveryItemEpisodeCardBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recycleView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.recycleView = recycleView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseDiscoveryItemEpisodeCardBinding bind(@NonNull View rootView) {
        // The first missing child breaks out so its resource name can be reported.
        int id;
        // If recycle_view is absent the block exits at once and tv_title is never looked up, so
        // only recycle_view is reported even when both are missing.
        missingId: {
            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a LinearLayout.
            return new CourseDiscoveryItemEpisodeCardBinding((LinearLayout) rootView, recycleView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
