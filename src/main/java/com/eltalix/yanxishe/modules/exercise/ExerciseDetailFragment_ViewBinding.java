/*
 * Connects the fragment's list, refresh layout and order-note fields to the views with matching
 * ids in the given source view, and sets them back to null on unbind. unbind can run only once for
 * each binding.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;

public class ExerciseDetailFragment_ViewBinding implements Unbinder {
    private ExerciseDetailFragment fragment;

    @UiThread
    public ExerciseDetailFragment_ViewBinding(ExerciseDetailFragment fragment, View source) {
        this.fragment = fragment;
        // Throws if the id is missing from the source view or the view has another type; the
        // quoted field name labels that error.
        fragment.rvExerciseList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'rvExerciseList'", RecyclerView.class);
        fragment.xsrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'xsrlRoot'", XSwipeRefreshLayout.class);
        fragment.layoutNoteOrder = Utils.findRequiredViewAsType(source, R.id.layout_note_order, "field 'layoutNoteOrder'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseDetailFragment fragment = this.fragment;
        // The fragment reference is cleared on the first unbind, so a second call throws instead
        // of clearing twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.rvExerciseList = null;
        fragment.xsrlRoot = null;
        fragment.layoutNoteOrder = null;
    }
}
