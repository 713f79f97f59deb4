/*
 * Shows one course card from the StudyCard given to the constructor: a title row, then a
 * horizontal strip of courses. initView and initData must run before bindData, which needs the
 * found views, the horizontal layout manager and the shared CallBackListener. bindData refills a
 * reused list that the adapter also holds, then refreshes the adapter. Taps come back through
 * CallBackListener, which opens either one course through ToolUtils or CourseListActivity with the
 * whole card.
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
import com.eltalix.yanxishe.activity.CourseListActivity;
import com.eltalix.yanxishe.adapter.StudyCourseAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StudyHorizontalFragment extends AbsBaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * Null when the fragment is built through the no-argument constructor, as on re-creation by
     * the framework. bindData then leaves every view as laid out.
     */
    private StudyCard mCard;
    private LinearLayoutManager mLinearLayoutManager;

    private RelativeLayout mLayout;
    private TextView textTitle, textTip, textMore;

    private List<CourseBase> list;

    private StudyCourseAdapter mAdapter;

    private CallBackListener mListener;

    public StudyHorizontalFragment() {

    }

    public StudyHorizontalFragment(StudyCard card) {
        mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_horizontal, null, false);
    }

    @Override
    protected void initView(View view) {
        textTitle = (TextView) view.findViewById(R.id.text_study_course_title);
        textTip = (TextView) view.findViewById(R.id.text_study_horizontal_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_course_title);
        textMore = (TextView) view.findViewById(R.id.text_study_horizontal_more);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_course);
    }

    @Override
    protected void initData() {
        // Horizontal and not reversed, so item 0 sits at the start of the strip.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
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

            // Only "yes" or "no" changes the marker; any other value leaves the layout's
            // visibility. That visibility later decides whether tapping the title row opens the
            // full list.
            if ("yes".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.VISIBLE);
            } else if ("no".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.GONE);
            }

            // When course_list is null nothing in this block runs, so the list and adapter keep
            // whatever an earlier bind gave them.
            if (mCard.getCourse_list() != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(mCard.getCourse_list());

                // The adapter is created and attached once with the same list object.
                // notifyDataSetChanged then redraws it after each refill.
                if (mAdapter == null) {
                    mAdapter = new StudyCourseAdapter(mContext, list);
                    mAdapter.setOnCourseClicked(mListener);
                    mRecyclerView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void bindListener() {
        mLayout.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener,
            StudyCourseAdapter.OnCourseClicked {

        @Override
        public void onCourseClicked(int position) {
            // The adapter is only made once the list exists, so list is non-null here. For
            // example, with 3 courses, positions 0 to 2 open that course and 3 or more open the
            // full list.
            if (position < list.size()) {
                Bundle mBundle = new Bundle();
                CourseSkip mCourseSkip = new CourseSkip();
                // The course id goes under "course" as a CourseSkip, while ToolUtils also gets the
                // CourseBase and this fragment.
                mCourseSkip.setCourseId(list.get(position).getCourse_id());
                mBundle.putSerializable("course", mCourseSkip);

                ToolUtils.onCourseListClicked(list.get(position), StudyHorizontalFragment.this, mBundle);
            } else {
                // position past the last course: open the full list
                Bundle mBundle = new Bundle();
                // The whole StudyCard is passed under "card" for CourseListActivity.
                mBundle.putSerializable("card", mCard);
                startNewActivity(CourseListActivity.class, false, mBundle);
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.layout_study_course_title:
                    // Tapping the title opens the full list only while the "more" marker is
                    // visible, which bindData sets from allow_entire.
                    if (textMore.getVisibility() == View.VISIBLE) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("card", mCard);
                        startNewActivity(CourseListActivity.class, false, mBundle);
                    }
                    break;
            }
        }
    }
}
