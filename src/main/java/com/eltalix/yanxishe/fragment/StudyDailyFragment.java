/*
 * Renders one study card of daily items: a title, an optional tip, a "more" link and a vertical
 * list. bindData refills list from the card's news list and attaches a StudyDailyAdapter built
 * once over that list. CallBackListener handles two kinds of input. A tap on "more" opens
 * StudyTopicActivity with the card id and name. An item tap routes course items through
 * ToolUtils.onCourseListClicked and article items to ArticleNoteActivity.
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
import com.eltalix.yanxishe.modules.study.StudyTopicActivity;
import com.eltalix.yanxishe.adapter.StudyDailyAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.StudyDailyItem;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StudyDailyFragment extends AbsBaseFragment {

    /**
     * Set only by the one-argument constructor; while null, bindData fills no views and sets no
     * adapter.
     */
    private StudyCard mCard;

    private RelativeLayout mLayout;

    private TextView textTitle, textTip, textMore;

    private RecyclerView mRecyclerView;
    private StudyDailyAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private CallBackListener mListener;

    private List<StudyDailyItem> list;

    public StudyDailyFragment() {

    }

    public StudyDailyFragment(StudyCard card) {
        mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_daily, null, false);
    }

    @Override
    protected void initView(View view) {

        textTitle = (TextView) view.findViewById(R.id.text_study_daily_title);
        textTip = (TextView) view.findViewById(R.id.text_study_daily_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_daily_title);
        textMore = (TextView) view.findViewById(R.id.text_study_daily_more);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_daily);
    }

    @Override
    protected void initData() {
        // The default orientation is vertical, unlike the horizontal audio card.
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
            // "yes" shows the "more" link and "no" hides it; any other value keeps the layout's
            // default, and the click handler checks that visibility.
            if ("yes".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.VISIBLE);
            } else if ("no".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.GONE);
            }
            if(list == null){
                list = new ArrayList<>();
            }
            // The list is cleared before the null check, so a card without a news list leaves list
            // empty.
            list.clear();
            if (mCard.getNews_list() != null) {
                list.addAll(mCard.getNews_list());
                if(mAdapter == null){
                    mAdapter = new StudyDailyAdapter(mContext, list);
                    mAdapter.setOnDailyClicked(mListener);
                }
                // With nested scrolling off, an enclosing scrolling container carries the scroll
                // instead of this list.
                mRecyclerView.setNestedScrollingEnabled(false);
                // The adapter is attached again on every pass; re-setting it makes the
                // RecyclerView rebind every row, so no notifyDataSetChanged is needed.
                mRecyclerView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    protected void bindListener() {
        // Both views share one listener, but onClick acts only on textMore's id; a tap on the
        // header layout falls through the switch.
        mLayout.setOnClickListener(mListener);
        textMore.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener,StudyDailyAdapter.OnDailyClicked{

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            switch (id){
                case R.id.text_study_daily_more:
                    if(textMore.getVisibility() == View.VISIBLE){
                        Bundle mBundle = new Bundle();
                        // The topic page reads the current card type: its id and name.
                        com.eltalix.yanxishe.modules.study.entity.StudyCard card = new com.eltalix.yanxishe.modules.study.entity.StudyCard();
                        card.setCard_id(mCard.getCard_id());
                        card.setCard_name(mCard.getCard_name());
                        mBundle.putSerializable("card",card);
                        startNewActivity(StudyTopicActivity.class,false,mBundle);
                    }
                    break;
            }
        }

        @Override
        public void onDailyClicked(StudyDailyItem item) {
            // getItem_type is called without a null check, so each item must carry a type. Types
            // other than "course" and "article" are ignored.
            if (item.getItem_type().equals("course")) {
                Bundle mBundle = new Bundle();
                CourseSkip mCourseSkip = new CourseSkip();
                // Only the course id goes into the CourseSkip; the full course_meta goes to
                // ToolUtils separately.
                mCourseSkip.setCourseId(item.getCourse_meta().getCourse_id());
                mBundle.putSerializable("course", mCourseSkip);
                ToolUtils.onCourseListClicked(item.getCourse_meta(), StudyDailyFragment.this, mBundle);
            } else if (item.getItem_type().equals("article")) {
                Bundle mBundle = new Bundle();
                // The article id comes from article_meta.getId(), whereas the carousel uses
                // article_jump.getArticle_id().
                mBundle.putString("id", item.getArticle_meta().getId());
                startNewActivity(ArticleNoteActivity.class, false, mBundle);
            }
        }
    }
}
