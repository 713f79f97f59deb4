/*
 * Wraps the test room layout's FrameLayout root, with no child fields. inflate builds the layout
 * and passes it to bind, which checks only that the root is non-null and is a FrameLayout.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.livediscuss.R;

/**
 * View binding of discuss_activity_discuss_test2_room (DiscussRoomTest2Activity's page): its root only.
 */
public final class DiscussActivityDiscussTest2RoomBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private DiscussActivityDiscussTest2RoomBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscussActivityDiscussTest2RoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiscussActivityDiscussTest2RoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.discuss_activity_discuss_test2_room, parent, false);
        // A true flag with a null parent throws when addView is called.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscussActivityDiscussTest2RoomBinding bind(@NonNull View rootView) {
        // There are no child lookups to catch a null root, so bind rejects it explicitly, with the
        // message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout fails this cast with a ClassCastException.
        return new DiscussActivityDiscussTest2RoomBinding((FrameLayout) rootView);
    }
}
