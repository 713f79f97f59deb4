/*
 * Gives typed access to an inflated layout with a FrameLayout root and one GoodWorkItemView child.
 * The static bind method looks up the child under a given root view and passes both to the private
 * constructor. If the child is absent, bind throws rather than returning a partly filled binding.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.goodwork.widget.GoodWorkItemView;

public final class DiscoveryItemGoodWorkBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final GoodWorkItemView goodWorkItemView;

    private DiscoveryItemGoodWorkBinding(@NonNull FrameLayout root,
            @NonNull GoodWorkItemView goodWorkItemView) {
        this.root = root;
        this.goodWorkItemView = goodWorkItemView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DiscoveryItemGoodWorkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The child must carry the goodProductionItemView id, even though the field is named
            // goodWorkItemView.
            id = R.id.goodProductionItemView;
            GoodWorkItemView goodWorkItemView = ViewBindings.findChildViewById(rootView, id);
            if (goodWorkItemView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a FrameLayout.
            return new DiscoveryItemGoodWorkBinding((FrameLayout) rootView, goodWorkItemView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the error
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
