/*
 * Shows the study-plan card. Its views are held in @BindView fields that the generated binding
 * class fills. bindData hides the whole root when there is no card or its task list is empty;
 * otherwise it fills the header and lists the tasks through StudyPlanCardAdapter. Tapping a task
 * calls completeTask on it and redraws that row only when the call returns true. Tapping the
 * header opens StudyPlanListActivity when allow_entire is "yes".
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.StudyPlanListActivity;
import com.eltalix.yanxishe.adapter.StudyPlanCardAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.StudyPlanTask;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.List;

/**
 * 功能：学习计划
 */

@SuppressLint("ValidFragment")
public class StudyPlanFragment extends AbsBaseFragment implements View.OnClickListener {

    /**
     * These fields are package-private because StudyPlanFragment_ViewBinding, in the same package,
     * assigns them directly.
     */
    @BindView(R.id.text_study_plan_title)
    TextView textTitle;
    @BindView(R.id.text_study_plan_tip)
    TextView textTip;
    @BindView(R.id.text_study_plan_more)
    TextView textMore;
    @BindView(R.id.layout_study_plan_title)
    RelativeLayout mLayout;
    @BindView(R.id.recycler_card_studyplan)
    RecyclerView recyclerView;

    List<StudyPlanTask> mStudyPlanTaskList;

    StudyPlanCardAdapter studyPlanCardAdapter;

    private StudyCard mCard;

    /**
     * Used when the system recreates the fragment; with no card the section stays hidden.
     */
    public StudyPlanFragment() {
    }

    /**
     * Creates the fragment for the given card.
     */
    public StudyPlanFragment(StudyCard studyCard) {
        mCard = studyCard;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_plan, null);
    }

    @Override
    protected void initView(View view) {
        // Turns off nested scrolling on the task list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {
        // With no card, or a task list that ArrayUtils.isListEmpty reports empty, the root view is
        // hidden and nothing else is bound.
        if (mCard == null || ArrayUtils.isListEmpty(mCard.getTask_list())) {
            getmRootView().setVisibility(View.GONE);
            return;
        }

        // Visibility is set back to VISIBLE explicitly, so the card shows whenever there are
        // tasks.
        getmRootView().setVisibility(View.VISIBLE);
        textTitle.setText(mCard.getCard_name());
        if (mCard.getCard_tips() != null) {
            textTip.setText(mCard.getCard_tips());
        }
        // "yes" shows the more label and "no" hides it. Other values keep the layout's setting.
        if ("yes".equals(mCard.getAllow_entire())) {
            textMore.setVisibility(View.VISIBLE);
        } else if ("no".equals(mCard.getAllow_entire())) {
            textMore.setVisibility(View.GONE);
        }

        mStudyPlanTaskList = mCard.getTask_list();

        mStudyPlanTaskList = mCard.getTask_list();
        // The adapter is given the card's own task list reference and a vertical
        // LinearLayoutManager.
        studyPlanCardAdapter = new StudyPlanCardAdapter(mStudyPlanTaskList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(studyPlanCardAdapter);
    }

    @Override
    protected void bindListener() {
        mLayout.setOnClickListener(this);

        // The click arrives through an item-touch listener. The index is checked against the
        // adapter's current data before use.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<StudyPlanTask> modleList = baseQuickAdapter.getData();
                if (!ArrayUtils.isListEmpty(modleList) && i < modleList.size()) {
                    StudyPlanTask planModleTask = modleList.get(i);

                    // The row is redrawn only when completeTask reports a change, so other rows
                    // are left alone.
                    boolean complete = planModleTask.completeTask();
                    if (complete) {
                        baseQuickAdapter.notifyItemChanged(i);
                    }

                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_study_plan_title:
                // The header click opens the list activity, with an empty bundle, only for
                // allow_entire "yes"; otherwise it does nothing.
                if ("yes".equals(mCard.getAllow_entire())) {
                    if (mCard != null) {
                        Bundle bundle = new Bundle();
                        startNewActivity(StudyPlanListActivity.class, false, bundle);
                    }
                }
                break;
        }
    }
}
