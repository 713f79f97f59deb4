/*
 * Shows a live course card from the StudyCard given to the constructor: a title row, then a
 * vertical list of courses. initView and initData must run before bindData, which needs the views,
 * the layout manager and the shared CallBackListener. A tapped row comes back through
 * CallBackListener, which reads the course's state_control and passes it with the position to
 * skipToCourse, which then opens the course through ToolUtils.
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
import com.eltalix.yanxishe.adapter.StudyLiveAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播公开课
 */

@SuppressLint("ValidFragment")
public class StudyLiveFragment extends AbsBaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * Stays null after the no-argument constructor, as on re-creation by the framework, and
     * bindData then fills nothing.
     */
    private StudyCard mCard;
    private LinearLayoutManager mLinearLayoutManager;

    private RelativeLayout mLayout;
    private TextView textTitle, textTip, textMore;

    private List<CourseBase> list;

    private StudyLiveAdapter mAdapter;

    private CallBackListener mListener;

    public StudyLiveFragment() {

    }

    public StudyLiveFragment(StudyCard card) {
        mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_live, null, false);
    }

    @Override
    protected void initView(View view) {
        textTitle = (TextView) view.findViewById(R.id.text_study_live_title);
        textTip = (TextView) view.findViewById(R.id.text_study_live_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_live_title);
        textMore = (TextView) view.findViewById(R.id.text_study_live_more);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_live);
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

            // Only "yes" or "no" changes the marker's visibility; any other value leaves it as
            // laid out.
            if ("yes".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.VISIBLE);
            } else if ("no".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.GONE);
            }

            if (list == null) {
                list = new ArrayList<>();
            }
            // Cleared before the null check, so a card without course_list leaves the list empty.
            list.clear();

            if (mCard.getCourse_list() != null) {
                list.addAll(mCard.getCourse_list());

                // Built once around the same list; later binds refill that list in place and set
                // the adapter again.
                if (mAdapter == null) {
                    mAdapter = new StudyLiveAdapter(list, mContext);
                    mAdapter.setOnStudyLiveClicked(mListener);
                }

                // Keeps the RecyclerView out of nested scrolling with an enclosing scrolling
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

    private void skipToCourse(int position, int control) {
        Bundle mBundle = new Bundle();
        CourseSkip mCourseSkip = new CourseSkip();
        // position is an adapter index and must lie inside list.
        mCourseSkip.setCourseId(list.get(position).getCourse_id());
        // A control value of 7 also marks the request with the list type "live_card"; for any
        // other value the list type is not set here.
        if (control == 7) {
            mCourseSkip.setListType("live_card");
        }
        mBundle.putSerializable("course", mCourseSkip);

        // ToolUtils receives the CourseBase, this fragment and the bundle whose "course" entry
        // holds the id.
        ToolUtils.onCourseListClicked(list.get(position), this, mBundle);
    }

    private class CallBackListener implements View.OnClickListener,
            StudyLiveAdapter.OnStudyLiveClicked {

        @Override
        public void onStudyLiveClicked(int position) {
            // The course's state_control is read from the same row and decides the list type in
            // skipToCourse.
            skipToCourse(position, list.get(position).getState_control());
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
