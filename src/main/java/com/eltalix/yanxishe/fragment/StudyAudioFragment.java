/*
 * Renders one study card of audio courses: a title, an optional tip, a "more" marker and a
 * horizontal course list. bindData copies the card's courses into list, which the adapter
 * displays. CallBackListener handles both header taps and course taps. A course opens through
 * ToolUtils.onCourseListClicked with a CourseSkip flagged as audio. A header tap, or a position
 * past the end of list, opens CourseListActivity for the whole card, and a header tap does so only
 * while the "more" marker is visible.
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
import com.eltalix.yanxishe.adapter.StudyAudioAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StudyAudioFragment extends AbsBaseFragment {

    /**
     * Set only by the one-argument constructor; while null, bindData leaves every view unfilled
     * and sets no adapter.
     */
    private StudyCard mCard;

    private TextView textTitle, textTip;

    private RelativeLayout mLayout;

    private TextView textMore;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private StudyAudioAdapter mAdapter;

    private List<CourseBase> list;

    private CallBackListener mListener;

    public StudyAudioFragment() {

    }

    public StudyAudioFragment(StudyCard card) {
        mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_audio, null, false);
    }

    @Override
    protected void initView(View view) {

        textTitle = (TextView) view.findViewById(R.id.text_study_audio_title);
        textTip = (TextView) view.findViewById(R.id.text_study_audio_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_audio_title);
        textMore = (TextView) view.findViewById(R.id.text_study_audio_more);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_audio);
    }

    @Override
    protected void initData() {
        // Horizontal and not reversed, so courses scroll sideways.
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
            // "yes" shows the marker and "no" hides it; any other value keeps the layout's default
            // visibility, which also decides whether header taps navigate.
            if ("yes".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.VISIBLE);
            } else if ("no".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.GONE);
            }
            if (mCard.getCourse_list() != null) {
                // The same list object is cleared and refilled, so repeated bindData calls do not
                // duplicate courses. The adapter, created once with that object, sees the new
                // contents after notifyDataSetChanged.
                if(list == null){
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(mCard.getCourse_list());
                if(mAdapter == null){
                    mAdapter = new StudyAudioAdapter(mContext, list);
                    mAdapter.setOnCourseClicked(mListener);
                    mRecyclerView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void bindListener() {
        // Only the header layout gets the click listener; textMore itself has none.
        mLayout.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener, StudyAudioAdapter.OnCourseClicked {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before any navigation.
            VdsAgent.onClick(this, v);
            int id = v.getId();
            switch (id) {
                case R.id.layout_study_audio_title:
                    if (textMore.getVisibility() == View.VISIBLE) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("card", mCard);
                        startNewActivity(CourseListActivity.class, false, mBundle);
                    }
                    break;
            }
        }

        @Override
        public void onCourseClicked(int position) {
            // Adapter clicks can only come after bindData has created list. A position at or past
            // the end, for example 5 with five courses, opens the whole card list instead.
            if(position < list.size()){
                Bundle mBundle = new Bundle();
                CourseSkip mCourseSkip = new CourseSkip();
                mCourseSkip.setCourseId(list.get(position).getCourse_id());
                // Only this fragment sets the AUDIO_MAIN channel and the audio flag; the carousel
                // and daily fragments send just the course id.
                mCourseSkip.setChannelType("AUDIO_MAIN");
                mCourseSkip.setAudio(true);
                mBundle.putSerializable("course",mCourseSkip);
                ToolUtils.onCourseListClicked(list.get(position), StudyAudioFragment.this,mBundle);
            }else{
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("card", mCard);
                startNewActivity(CourseListActivity.class, false, mBundle);
            }

        }
    }

}
