/*
 * Shows one enrollment card from the StudyCard given to the constructor: a title row with an
 * optional tip and a "more" marker, then a vertical list of enrollment entries. initView and
 * initData must run before bindData, because bindData needs the found views, the layout manager
 * and the shared CallBackListener. A tapped entry comes back through CallBackListener to
 * skipToCourse, which opens that entry's course through ToolUtils.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.StudyEnrollAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.StudyEnroll;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名 fragment
 */

@SuppressLint("ValidFragment")
public class StudyEnrollFragment extends AbsBaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * Set only by the card constructor. A fragment built with the no-argument constructor, as the
     * framework does when it re-creates one, keeps this null, and bindData then fills nothing from
     * a card.
     */
    private StudyCard mCard;
    private LinearLayoutManager mLinearLayoutManager;

    private RelativeLayout mLayout;
    private TextView textTitle, textTip, textMore;

    /**
     * Owned here and handed by reference to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<StudyEnroll> list;

    private StudyEnrollAdapter mAdapter;

    /**
     * One instance serves both as the title row's click listener and as the adapter's entry-click
     * callback.
     */
    private CallBackListener mListener;

    public StudyEnrollFragment() {

    }

    public StudyEnrollFragment(StudyCard card) {
        mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_enroll, null, false);
    }

    @Override
    protected void initView(View view) {
        textTitle = (TextView) view.findViewById(R.id.text_study_enroll_title);
        textTip = (TextView) view.findViewById(R.id.text_study_enroll_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_enroll_title);
        textMore = (TextView) view.findViewById(R.id.text_study_enroll_more);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_enroll);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        if (mCard != null) {

            textTitle.setText(mCard.getCard_name());

            if (mCard.getCard_tips() != null) {
                textTip.setText(mCard.getCard_tips());
            }

            // Only the exact strings "yes" and "no" change the marker. Any other value, null
            // included, leaves its visibility as the layout set it.
            if ("yes".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.VISIBLE);
            } else if ("no".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.GONE);
            }

            if (list == null) {
                list = new ArrayList<>();
            }
            // Emptied even when the card has no enroll_list, so the list never keeps entries from
            // an earlier bind.
            list.clear();

            if (mCard.getEnroll_list() != null) {
                list.addAll(mCard.getEnroll_list());

                // The adapter is built once and keeps the same list, so later binds only refill
                // the list and set the adapter again.
                if (mAdapter == null) {
                    mAdapter = new StudyEnrollAdapter(list, mContext);
                    mAdapter.setOnStudyEnrollClicked(mListener);
                }

                // Keeps the RecyclerView out of nested scrolling with any enclosing scrolling
                // parent.
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    protected void bindListener() {
        mLayout.setOnClickListener(mListener);
    }

    private void skipToCourse(int position) {
        // position is the adapter index and must be a valid index into list. An entry whose
        // course_meta is null opens nothing.
        CourseBase mCourseBase = list.get(position).getCourse_meta();
        if (mCourseBase != null) {
            Bundle mBundle = new Bundle();
            CourseSkip mCourseSkip = new CourseSkip();
            mCourseSkip.setCourseId(mCourseBase.getCourse_id());
            // ToolUtils receives both the CourseBase and this bundle, whose "course" entry carries
            // only the id.
            mBundle.putSerializable("course", mCourseSkip);

            ToolUtils.onCourseListClicked(mCourseBase, this, mBundle);
        }
    }

    private class CallBackListener implements View.OnClickListener,
            StudyEnrollAdapter.OnStudyEnrollClicked {

        @Override
        public void onStudyEnrollClicked(int position) {
            skipToCourse(position);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to VdsAgent before the view id is checked.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
            }
        }
    }
}
