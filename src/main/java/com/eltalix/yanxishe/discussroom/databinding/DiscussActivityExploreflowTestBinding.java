/*
 * Gives the exploreflow test page's root FrameLayout a typed handle; both inflate overloads end in
 * bind, which only checks for null and casts, because no child view is looked up.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.discussroom.R;

/**
 * View binding of discuss_activity_exploreflow_test (ExploreFlowTestActivity's page): its root only.
 */
public final class DiscussActivityExploreflowTestBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private DiscussActivityExploreflowTestBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscussActivityExploreflowTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiscussActivityExploreflowTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false returns the inflated root rather than parent, while parent still supplies
        // its layout params; attachToParent true then adds it by hand, so that case needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.discuss_activity_exploreflow_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscussActivityExploreflowTestBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, so a null root is stopped here with a named
        // exception before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DiscussActivityExploreflowTestBinding((FrameLayout) rootView);
    }
}
