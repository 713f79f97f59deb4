/*
 * Binds a layout whose FrameLayout root contains an XSwipeRefreshLayout, found by refresh_layout,
 * and a RecyclerView, found by rv_view. The three-argument inflate inflates
 * R.layout.test_refresh_layout, may add it to a parent, and hands the root to bind. bind returns
 * an instance with both fields non-null or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.person.R;

public final class TestRefreshLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final XSwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private TestRefreshLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull XSwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so that the new layout, not the parent, is
        // returned and bound. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.test_refresh_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestRefreshLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The refresh layout is checked first, so if both views are absent the message names
            // refresh_layout.
            id = R.id.refresh_layout;
            XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Both lookups succeeded here. The cast requires the layout root to be a FrameLayout.
            return new TestRefreshLayoutBinding((FrameLayout) rootView, refreshLayout,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
