/*
 * Connects StudyPlanFragment to its views. The constructor finds each required view by id in
 * source and stores it in the matching fragment field, and unbind clears those fields again.
 */
package com.eltalix.yanxishe.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class StudyPlanFragment_ViewBinding<T extends StudyPlanFragment> implements Unbinder {
    protected T target;

    @UiThread
    public StudyPlanFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_study_plan_title, "field 'textTitle'", TextView.class);
        target.textTip = Utils.findRequiredViewAsType(source, R.id.text_study_plan_tip, "field 'textTip'", TextView.class);
        target.textMore = Utils.findRequiredViewAsType(source, R.id.text_study_plan_more, "field 'textMore'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_study_plan_title, "field 'mLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_card_studyplan, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.textTitle = null;
        target.textTip = null;
        target.textMore = null;
        target.mLayout = null;
        target.recyclerView = null;

        // Clearing target marks these bindings as used up.
        this.target = null;
    }
}
