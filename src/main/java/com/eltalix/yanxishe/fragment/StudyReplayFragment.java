/*
 * Shows one study card as a titled section with a list of courses, where StudyReplayAdapter
 * reports each row tap as a position, a type and an id. bindData copies the card's course list
 * into a list that the adapter also holds. CallBackListener turns row taps into navigation: types
 * 1 and 2 go through skip with the audio flag on or off, and type 3 opens an article note by id. A
 * header tap always logs an analytics event and broadcasts a request to show the course list.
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
import com.eltalix.yanxishe.modules.article.ArticleNoteActivity;
import com.eltalix.yanxishe.adapter.StudyReplayAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed for the card constructor; the card is kept only in a
 * field.
 */
@SuppressLint("ValidFragment")
public class StudyReplayFragment extends AbsBaseFragment
{
    private StudyCard mCard;
    private List<CourseBase> list;

    private TextView textTitle;
    private TextView textTip;
    private RelativeLayout mLayout;
    private TextView textMore;
    private RecyclerView mRecyclerView;

    private StudyReplayAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private CallBackListener mListener;

    /**
     * Leaves mCard null, so bindData only sets the layout manager.
     */
    public StudyReplayFragment()
    {
        super();
    }

    public StudyReplayFragment(StudyCard card)
    {
        this.mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_study_replay, null, false);
    }

    @Override
    protected void initView(View view)
    {
        textTitle = (TextView) view.findViewById(R.id.text_study_replay_title);
        textTip = (TextView) view.findViewById(R.id.text_study_replay_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_replay_title);
        textMore = (TextView) view.findViewById(R.id.text_study_replay_more);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_replay);
    }

    @Override
    protected void initData()
    {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData()
    {
        // This is set outside the null check, so the RecyclerView gets a layout manager even when
        // there is no card.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        if (mCard != null)
        {
            textTitle.setText(mCard.getCard_name());
            if (mCard.getCard_tips() != null)
            {
                textTip.setText(mCard.getCard_tips());
            }
            // Only "yes" or "no" change visibility; any other value leaves the layout's default.
            if ("yes".equals(mCard.getAllow_entire()))
            {
                textMore.setVisibility(View.VISIBLE);
            }
            else if ("no".equals(mCard.getAllow_entire()))
            {
                textMore.setVisibility(View.GONE);
            }

            // The list is always cleared, but it is only refilled and attached when the card's
            // course list is non-null, so a null course list on the first bind leaves no adapter
            // set.
            if (list == null)
            {
                list = new ArrayList<>();
            }
            list.clear();
            if (mCard.getCourse_list() != null)
            {
                list.addAll(mCard.getCourse_list());
                // One adapter is reused across binds. Because it holds this same list object,
                // refilling the list in place and setting the adapter again shows the new courses.
                if (mAdapter == null)
                {
                    mAdapter = new StudyReplayAdapter(list, mContext);
                    mAdapter.setOnStudyReplayClicked(mListener);
                }
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mAdapter);
            }
        }

    }

    @Override
    protected void bindListener()
    {
        mLayout.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener, StudyReplayAdapter.OnStudyReplayClicked
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            switch (v.getId())
            {
                // This header click does not depend on allow_entire.
                case R.id.layout_study_replay_title:
                    UAUtils.playBackMore();
                    AppBroadcasts.toCourseList();
                    break;
            }
        }

        @Override
        public void onStudyReplayClicked(int index, int type, String id)
        {
            // Types other than 1, 2 and 3 are ignored, and type 3 does nothing when id is null.
            switch (type)
            {
                case 1:
                    skip(index, true);
                    break;
                case 2:
                    skip(index, false);
                    break;
                case 3:
                    if (id != null)
                    {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("id", id);
                        startNewActivity(ArticleNoteActivity.class, false, mBundle);
                    }
                    break;
            }
        }
    }

    /**
     * position must be a valid index into list, and a null entry is skipped. The course id and the
     * audio flag go into a CourseSkip under "course", which is passed to
     * ToolUtils.onCourseListClicked together with the course and this fragment.
     */
    private void skip(int position, boolean isAudio)
    {
        CourseBase mCourseBase = list.get(position);
        if (mCourseBase != null)
        {
            Bundle mBundle = new Bundle();

            CourseSkip mCourseSkip = new CourseSkip();
            mCourseSkip.setCourseId(mCourseBase.getCourse_id());
            mCourseSkip.setAudio(isAudio);
            mBundle.putSerializable("course", mCourseSkip);

            ToolUtils.onCourseListClicked(mCourseBase, this, mBundle);
        }
    }
}
