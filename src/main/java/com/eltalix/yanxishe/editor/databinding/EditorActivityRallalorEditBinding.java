/*
 * Wraps one inflated activity layout so callers can reach its title bar, publish button, cancel
 * text and two frame containers through typed fields. Either inflate overload builds the view tree
 * and passes it to bind. bind can also be called on a tree inflated elsewhere. It resolves every
 * child id before constructing the object, so a binding exists only once all six views were found.
 */
package com.eltalix.yanxishe.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.editor.R;

/**
 * Typed handle on the editor_activity_rallalor_edit layout. Each public field is set once in
 * bind and is non-null, and the root must be a FrameLayout.
 */
public final class EditorActivityRallalorEditBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnPublish;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvCancle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that instances come only from bind, which has already null-checked each argument.
     */
    private EditorActivityRallalorEditBinding(@NonNull FrameLayout rootView,
            @NonNull Button btnPublish, @NonNull FrameLayout flContainer,
            @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout rlTitle,
            @NonNull TextView tvCancle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnPublish = btnPublish;
        this.flContainer = flContainer;
        this.fragmentContainer = fragmentContainer;
        this.rlTitle = rlTitle;
        this.tvCancle = tvCancle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorActivityRallalorEditBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent and false leave the root detached and without layout params from any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorActivityRallalorEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that root stays this layout's own FrameLayout rather
        // than the parent, which bind needs. The parent still supplies layout params. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.editor_activity_rallalor_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorActivityRallalorEditBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        // id is stored before each lookup, so a break leaves it naming the missing view. For
        // example, if btn_publish is found but fl_container is not, the block exits with id equal
        // to R.id.fl_container and the remaining checks never run.
        missingId: {
            id = R.id.btn_publish;
            Button btnPublish = ViewBindings.findChildViewById(rootView, id);
            if (btnPublish == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_cancle;
            TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
            if (tvCancle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new EditorActivityRallalorEditBinding((FrameLayout) rootView, btnPublish,
                    flContainer, fragmentContainer, rlTitle, tvCancle, tvTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
