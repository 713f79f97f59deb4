/*
 * Shows one study card: a title row and a horizontal list of the card's courses. The card is
 * passed to the constructor, and bindData copies its courses into list, builds the adapter once
 * and refreshes it on later calls. One listener serves both the title row and the adapter's course
 * taps. Depending on what is tapped, it opens the full course list, a live or replay player, or a
 * detail page.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.live.LiveDetailActivity;
import com.eltalix.yanxishe.activity.CourseListActivity;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.adapter.StudyCourseAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:学习页面课程类
 */
@SuppressLint("ValidFragment")
public class StudyCourseFragment extends AbsBaseFragment {

    private CallBackListener mListener;
    private TextView textTitle;
    private RelativeLayout mLayout;
    private ImageView imageTitle;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private StudyCard mCard;
    private StudyCourseAdapter mAdapter;
    private List<CourseBase> list;

    /**
     * Leaves mCard null, in which case bindData only sets the layout manager and shows nothing
     * from a card.
     */
    public StudyCourseFragment() {
        super();
    }

    public StudyCourseFragment(StudyCard mCard) {
        this.mCard = mCard;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_course, null, false);
    }

    @Override
    protected void initView(View view) {
        textTitle = (TextView) view.findViewById(R.id.text_study_course_title);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_course_title);
        imageTitle = (ImageView) view.findViewById(R.id.image_study_course_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_course);
    }

    @Override
    protected void initData() {
        // Horizontal and not reversed, so the courses scroll side by side from the start.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false);
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        if (mCard != null) {
            textTitle.setText(mCard.getCard_name());
            // Only the exact strings "yes" and "no" change the arrow image; any other value,
            // including null, leaves its visibility as it is.
            if ("yes".equals(mCard.getAllow_entire())) {
                imageTitle.setVisibility(View.VISIBLE);
            } else if ("no".equals(mCard.getAllow_entire())) {
                imageTitle.setVisibility(View.GONE);
            }
            if (mCard.getCourse_list() != null) {
                // list stays the same object the adapter was built with, so it is cleared and
                // refilled rather than replaced; a new list object would leave the adapter showing
                // the old data.
                if (list == null)
                    list = new ArrayList<>();
                list.clear();
                list.addAll(mCard.getCourse_list());
                // The adapter, and with it the course-click callback, is created only once a
                // course list has been seen, so onCourseClicked never runs while list is null.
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


    private class CallBackListener implements View.OnClickListener, StudyCourseAdapter
            .OnCourseClicked {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_study_course_title:
                    // The title row opens the full list only while the arrow image is visible, for
                    // example after allow_entire was "yes".
                    if (imageTitle.getVisibility() == View.VISIBLE) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("card", mCard);
                        startNewActivity(CourseListActivity.class, false, mBundle);
                    }
                    break;
            }
        }

        @Override
        public void onCourseClicked(int position) {
            // A position at or past the end of list, such as 3 with three courses, opens the whole
            // card instead of a single course.
            if (position < list.size()) {
                Bundle mBundle = new Bundle();
                // The course id is sent under both the "id" and "course_id" keys.
                mBundle.putSerializable("id", list.get(position).getCourse_id());
                mBundle.putString("course_id", list.get(position).getCourse_id());
                int result = ToolUtils.onCourseListClicked(list.get(position), mSp.getUserid
                        (mContext));
                // ToolUtils turns the course and the current user id into a code: 1 or 5 opens the
                // live player, 2 or 6 the replay player, and 3 or 4 the detail page. Any other
                // code opens nothing.
                switch (result) {
                    case 1:
                    case 5:
                        startNewActivity(VideoLiveActivity.class, false, mBundle);
                        break;
                    case 2:
                    case 6:
                        startNewActivity(VideoReplayActivity.class, false, mBundle);
                        break;
                    case 3:
                        startNewActivity(LiveDetailActivity.class, false, mBundle);
                        break;
                    case 4:
                        startNewActivity(LiveDetailActivity.class, false, mBundle);
                        break;
                }
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("card", mCard);
                startNewActivity(CourseListActivity.class, false, mBundle);
            }
        }
    }
}
