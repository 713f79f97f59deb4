/*
 * Shows one study card as a titled block with a vertical list of its courses, all taken from the
 * StudyCard passed to the constructor. initView looks up the views and initData builds the layout
 * manager and one shared listener, and bindData needs both before it runs. bindData copies the
 * card's courses into a list owned by the fragment and attaches the adapter the first time only. A
 * single CallBackListener handles both the title-row click, which opens the full course list, and
 * course item clicks, which open a screen chosen by the code ToolUtils returns.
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
import com.eltalix.yanxishe.adapter.StudyVerticalAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StudyVerticalFragment extends AbsBaseFragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private StudyVerticalAdapter mAdapter;
    private TextView textTitle;
    private TextView textTip;
    private RelativeLayout mLayout;
    private ImageView imageTitle;

    private List<CourseBase> list;
    /**
     * One instance serves as both the title row's click listener and the adapter's course-click
     * callback.
     */
    private CallBackListener mListener;
    /**
     * Held only in this field, so an instance made through the no-argument constructor has no card
     * and bindData binds nothing but the layout manager.
     */
    private StudyCard mCard;

    public StudyVerticalFragment() {
    }

    public StudyVerticalFragment(StudyCard card) {
        this.mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_vertical, null, false);
    }

    @Override
    protected void initView(View view) {
        textTitle = (TextView) view.findViewById(R.id.text_study_vertical_title);
        textTip = (TextView) view.findViewById(R.id.text_study_vertical_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_vertical_title);
        imageTitle = (ImageView) view.findViewById(R.id.image_study_vertical_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_vertical);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        if (null != mCard) {
            textTitle.setText(mCard.getCard_name());
            // A null tip leaves the tip view with the text it already had.
            if (null != mCard.getCard_tips()) {
                textTip.setText(mCard.getCard_tips());
            }
            // Only the exact strings "yes" and "no" change the icon; any other value, null
            // included, keeps the layout's visibility. onClick reads this visibility to decide
            // whether the title row responds.
            if ("yes".equals(mCard.getAllow_entire())) {
                imageTitle.setVisibility(View.VISIBLE);
            } else if ("no".equals(mCard.getAllow_entire())) {
                imageTitle.setVisibility(View.GONE);
            }

            if (null != mCard.getCourse_list()) {
                // The list is created once and then cleared and refilled in place, so calling
                // bindData again does not duplicate courses.
                if (null == list) {
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(mCard.getCourse_list());

                // The adapter is built and attached on the first bind only; later binds reuse it
                // and just notify it of the new contents.
                if(null == mAdapter) {
                    mAdapter = new StudyVerticalAdapter(mContext, list);
                    mAdapter.setOnCourseClicked(mListener);
                    mRecyclerView.setNestedScrollingEnabled(false);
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

    private class CallBackListener implements View.OnClickListener, StudyVerticalAdapter.OnCourseClicked {
        @Override
        public void onClick(View v) {
            Bundle mBundle;
            switch (v.getId()) {
                case R.id.layout_study_vertical_title:
                    // A title click does nothing unless the icon is visible; otherwise it opens
                    // CourseListActivity with the whole card under "card" and 0 under "type".
                    if (imageTitle.getVisibility() == View.VISIBLE) {
                        UAUtils.learnMemberCourseMore();
                        mBundle = new Bundle();
                        mBundle.putSerializable("card", mCard);
                        mBundle.putInt("type", 0);
                        startNewActivity(CourseListActivity.class, false, mBundle);
                    }
                    break;
            }
        }

        @Override
        public void onCourseClicked(int position) {
            UAUtils.learnMemberCourseItem();
            Bundle mBundle = new Bundle();
            // The same course id goes in under two keys, "id" and "course_id". The position must
            // be a valid index into list.
            mBundle.putSerializable("id", list.get(position).getCourse_id());
            mBundle.putString("course_id", list.get(position).getCourse_id());

            // The code comes from the clicked course and the current user id: 1 or 5 opens
            // VideoLiveActivity, 2 or 6 VideoReplayActivity, and 3 or 4 LiveDetailActivity. Any
            // other code opens nothing, though the analytics event has already been sent.
            switch (ToolUtils.onCourseListClicked(list.get(position), mSp.getUserid(mContext))) {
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
                default:
                    break;
            }
        }
    }
}
