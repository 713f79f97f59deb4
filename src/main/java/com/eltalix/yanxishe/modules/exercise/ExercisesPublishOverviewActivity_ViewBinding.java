/*
 * Binds the overview activity's view fields by ID from a source view and routes clicks on the
 * standard label to onViewClicked. Each lookup is required: a missing view or one of the wrong
 * type throws, with the quoted field name in the message. unbind clears every bound field and the
 * click listener, and can run only once per binding.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ExercisesPublishOverviewActivity_ViewBinding implements Unbinder {
    private ExercisesPublishOverviewActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's field has been cleared.
     */
    private View tvExerciseStandardView;

    @UiThread
    public ExercisesPublishOverviewActivity_ViewBinding(final ExercisesPublishOverviewActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarLeftMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_left_menu, "field 'toolbarLeftMenu'", ImageView.class);
        // The view is found once and then serves both as the typed field and as the click source.
        view = Utils.findRequiredView(source, R.id.tv_exercise_standard, "field 'tvExerciseStandard' and method 'onViewClicked'");
        target.tvExerciseStandard = Utils.castView(view, R.id.tv_exercise_standard, "field 'tvExerciseStandard'", TextView.class);
        tvExerciseStandardView = view;
        // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitleChild = Utils.findRequiredViewAsType(source, R.id.tv_title_child, "field 'tvTitleChild'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.recycleviewSteps = Utils.findRequiredViewAsType(source, R.id.recycleview_steps, "field 'recycleviewSteps'", RecyclerView.class);
        target.nestsvContent = Utils.findRequiredViewAsType(source, R.id.nestsv_content, "field 'nestsvContent'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExercisesPublishOverviewActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarLeftMenu = null;
        target.tvExerciseStandard = null;
        target.tvTitleChild = null;
        target.etTitle = null;
        target.recycleviewSteps = null;
        target.nestsvContent = null;

        tvExerciseStandardView.setOnClickListener(null);
        tvExerciseStandardView = null;
    }
}
