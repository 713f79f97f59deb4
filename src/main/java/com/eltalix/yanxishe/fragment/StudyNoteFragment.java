/*
 * Shows the course-note card: a header with the card name, its tip and an optional "more" label,
 * above a non-scrolling list of the card's note articles. The card is given to the constructor,
 * and bindData copies its note articles into the list shared with the adapter. CallBackListener
 * handles both header clicks and item clicks. A header click opens ArtActivity with the whole
 * card. An item click opens ArticleNoteActivity with that article's id.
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
import com.eltalix.yanxishe.modules.article.ArtActivity;
import com.eltalix.yanxishe.modules.article.ArticleNoteActivity;
import com.eltalix.yanxishe.adapter.StudyNoteAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：课程笔记
 */

@SuppressLint("ValidFragment")
public class StudyNoteFragment extends AbsBaseFragment {

    private RecyclerView mRecyclerView;
    private StudyNoteAdapter mAdapter;
    private List<StudyNote> list;
    private LinearLayoutManager mLinearLayoutManager;
    private CallBackListener mListener;

    private RelativeLayout mLayout;

    private TextView textMore;
    private TextView textTitle;
    private TextView textTip;
    private StudyCard mCard;

    /**
     * With this constructor mCard stays null, so bindData fills nothing and the list stays empty.
     */
    public StudyNoteFragment() {
    }


    public StudyNoteFragment(StudyCard studyCard) {
        mCard = studyCard;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the base class takes the returned view.
        return inflater.inflate(R.layout.fragment_study_note, null, false);
    }

    @Override
    protected void initView(View view) {
        textTitle = (TextView) view.findViewById(R.id.text_study_note_title);
        textTip = (TextView) view.findViewById(R.id.text_study_note_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_note_title);
        textMore = (TextView) view.findViewById(R.id.text_study_note_more);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_note);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();


    }

    @Override
    protected void bindData() {
        // The layout manager is set even without a card, so the RecyclerView always has one.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The header and list are filled only when a card was given.
        if (mCard != null) {
            textTitle.setText(mCard.getCard_name());

            if (mCard.getCard_tips() != null) {
                textTip.setText(mCard.getCard_tips());
            }

            // "yes" shows the more label and "no" hides it. Any other value leaves the label as
            // the layout sets it.
            if ("yes".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.VISIBLE);
            } else if ("no".equals(mCard.getAllow_entire())) {
                textMore.setVisibility(View.GONE);
            }

            // The list is cleared on each bind. It is the same list the adapter was built with, so
            // the adapter reads the refilled contents.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();

            if (mCard.getNote_article() != null) {
                list.addAll(mCard.getNote_article());
                // The adapter and its click callback are created once over the list.
                if (mAdapter == null) {
                    mAdapter = new StudyNoteAdapter(list, mContext);
                    mAdapter.setOnStudyNoteClicked(mListener);
                }

                // Nested scrolling is turned off so the list does not take part in nested
                // scrolling with the page around it.
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    protected void bindListener() {
        mLayout.setOnClickListener(mListener);
    }


    /**
     * 跳转到文章
     */
    private void skipToArt(int position) {
        // The position comes from the adapter and indexes the same list. Every branch passes the
        // article's article_id under "id" to ArticleNoteActivity.
        if (list.get(position).getAtype() != null) {
//            笔记
            if ("note".equals(list.get(position).getAtype())) {
                Bundle mBundle = new Bundle();
                mBundle.putString("id", list.get(position).getArticle_id());
                startNewActivity(ArticleNoteActivity.class, false, mBundle);
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putString("id", list.get(position).getArticle_id());
                startNewActivity(ArticleNoteActivity.class, false, mBundle);


            }
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("id", list.get(position).getArticle_id());
            startNewActivity(ArticleNoteActivity.class, false, mBundle);

        }
    }


    private class CallBackListener implements View.OnClickListener, StudyNoteAdapter.OnStudyNoteClicked {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                // The header click calls UAUtils.courseNoteMore and then passes the whole card to
                // ArtActivity as the Serializable "card" extra.
                case R.id.layout_study_note_title:
                    UAUtils.courseNoteMore();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("card", mCard);
                    startNewActivity(ArtActivity.class, false, mBundle);
                    break;
            }
        }

        @Override
        public void onStudyNoteClicked(int position) {
            // The item click calls UAUtils.courseNoteItem before opening the article at that
            // position.
            UAUtils.courseNoteItem();
            skipToArt(position);
        }
    }
}
