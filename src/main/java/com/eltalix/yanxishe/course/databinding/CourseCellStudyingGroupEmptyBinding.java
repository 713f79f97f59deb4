/*
 * Binds the two children of a LinearLayout-rooted cell. bind looks up btn_goto_select and then
 * tv_empty_tip, throwing a NullPointerException that names the first missing ID. Otherwise it
 * casts the root to LinearLayout and wraps all three views. With no inflate method here, the
 * caller inflates the layout and passes its root to bind.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseCellStudyingGroupEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnGotoSelect;

    @NonNull
    public final TextView tvEmptyTip;

    private CourseCellStudyingGroupEmptyBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnGotoSelect, @NonNull TextView tvEmptyTip) {
        this.rootView = rootView;
        this.btnGotoSelect = btnGotoSelect;
        this.tvEmptyTip = tvEmptyTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseCellStudyingGroupEmptyBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and leaves id holding the ID that
        // was not found.
        missingId: {
            id = R.id.btn_goto_select;
            Button btnGotoSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnGotoSelect == null) {
                break missingId;
            }

            id = R.id.tv_empty_tip;
            TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTip == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed; a root that is not a LinearLayout
            // fails here with ClassCastException.
            return new CourseCellStudyingGroupEmptyBinding((LinearLayout) rootView, btnGotoSelect,
                    tvEmptyTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
