/*
 * Shows the study ranking. bindData sends one getStudyRank request tagged ACTION_GET_RANK, and
 * onSuccess fills in the user name, this user's week rank text and the week list in a
 * RecyclerView. The list and adapter are created on the first successful reply and reused after
 * that, sharing one list instance. Errors leave the screen as it is. One CallBackListener closes
 * the screen from the back button and forwards taps on the coin text to
 * UAUtils.studyRankCoinAward.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.StudyRankAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.model.PointDate;
import com.eltalix.yanxishe.entity.content.StudyRankContent;
import com.eltalix.yanxishe.model.PoinUtils;
import com.eltalix.yanxishe.modules.study.entity.StudyRank;
import com.eltalix.yanxishe.modules.study.entity.StudyRankOther;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//学习排行榜
public class StudyRankActivity extends AbsBaseActivity {

    /**
     * Tags the ranking request so onSuccess and onError can pick out its reply.
     */
    private static final int ACTION_GET_RANK = 1;
    private BackButton mBackButton;
    private CallBackListener mListener;
    private TextView textName, textCoin, textTime;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private List<StudyRankOther> list;
    private StudyRankAdapter mAdapter;
    private PointDate mPointDate;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_study_rank);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_study_rank);
        textName = (TextView) findViewById(R.id.text_study_rank_name);
        textCoin = (TextView) findViewById(R.id.text_study_rank_coin);
        textTime = (TextView) findViewById(R.id.text_study_rank_time);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_study_rank);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        // The layout manager is made here and attached in bindData, so initData must run first.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRequestFactory.getStudyRank(this, ACTION_GET_RANK);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textCoin.setOnClickListener(mListener);
    }

    @Override
    protected void onResume() {
        mPointDate = PoinUtils.getPointStatus();
        super.onResume();
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String requestURI, int actionId) {
        super.onSuccess(result, header, requestURI, actionId);
        StudyRankContent mContent;
        switch (actionId) {

            case ACTION_GET_RANK:
                mContent = mGsonUtils.handleResult(result, StudyRankContent.class);
                // Each part of the data is checked for null on its own, so a reply with only some
                // parts fills just those views.
                if (mContent != null && mContent.getData() != null) {
                    if (mContent.getData().getUser_name() != null) {

                        textName.setText(mContent.getData().getUser_name());
                    }

                    if (mContent.getData().getWeek_rank() != null) {
                        StudyRank mStudyRank = mContent.getData().getWeek_rank();
                        // Joins rank value and study period with one space; a rank value of 5 and
                        // period "10" shows "5 10".
                        textTime.setText(mStudyRank.getRank_value() + " " + mStudyRank.getStudy_period());
                    }

                    if (mContent.getData().getWeek_list() != null) {
                        // The same list object is cleared and refilled rather than replaced,
                        // because the adapter holds this reference; a reply with 3 entries after
                        // one with 10 leaves exactly 3 rows.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.clear();
                        list.addAll(mContent.getData().getWeek_list());
                        // The adapter is built and attached only once; later replies just notify
                        // it.
                        if (mAdapter == null) {
                            mAdapter = new StudyRankAdapter(mContext, list);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String result, String requestURI, int actionId) {
        super.onError(result, requestURI, actionId);
        switch (actionId) {

            // A failed request shows nothing and keeps any rows already on screen.
            case ACTION_GET_RANK:
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_study_rank:
                    StudyRankActivity.this.finish();
                    break;
                case R.id.text_study_rank_coin:
                    UAUtils.studyRankCoinAward();
                    break;
            }
        }
    }
}
