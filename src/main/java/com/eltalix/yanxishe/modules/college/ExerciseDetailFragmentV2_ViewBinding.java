/*
 * Connects three views of a fragment's layout to its fields and clears them again. The constructor
 * looks up each view by id in the given root view and stores it on the target fragment. unbind
 * nulls those same fields and drops the target, so it can run only once after construction.
 */
package com.eltalix.yanxishe.modules.college;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;

public class ExerciseDetailFragmentV2_ViewBinding implements Unbinder {
    private ExerciseDetailFragmentV2 target;

    @UiThread
    public ExerciseDetailFragmentV2_ViewBinding(ExerciseDetailFragmentV2 target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent or the view has
        // another type, so a broken layout fails here rather than leaving a null field.
        target.rvExerciseList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'rvExerciseList'", RecyclerView.class);
        target.xsrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'xsrlRoot'", XSwipeRefreshLayout.class);
        target.layoutNoteOrder = Utils.findRequiredViewAsType(source, R.id.layout_note_order, "field 'layoutNoteOrder'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseDetailFragmentV2 target = this.target;
        // A null target means unbind has already run, so a second call fails loudly instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvExerciseList = null;
        target.xsrlRoot = null;
        target.layoutNoteOrder = null;
    }
}
