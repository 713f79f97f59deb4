/*
 * Shows one study card as a topic section: a header with the title, tips and date, and a content
 * block with the topic's cover image and title. bindData fills both from the card's topic info.
 * CallBackListener handles the header, which opens the topic list for this card when its "more"
 * text is visible, and the content block, which opens the topic as an article note by its id.
 * bindListener attaches the listener that initData creates, so initData must run first.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.article.ArticleNoteActivity;
import com.eltalix.yanxishe.modules.study.StudyTopicActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

/**
 * The ValidFragment lint check is suppressed because the card comes through the constructor and is
 * kept only in a field.
 */
@SuppressLint("ValidFragment")
public class StudyTopicFragment extends AbsBaseFragment
{
    private StudyCard mCard;

    private TextView textTitle;
    private TextView textTip;
    private TextView textTime;
    private RelativeLayout mLayout;
    private LinearLayout layoutContent;
    private TextView textMore;
    private ImageView mImageView;
    private TextView mTextView;

    private CallBackListener mListener;

    /**
     * Leaves mCard null, so bindData leaves the views empty and a tap on the content block does
     * nothing.
     */
    public StudyTopicFragment()
    {
        super();
    }

    public StudyTopicFragment(StudyCard card)
    {
        this.mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_study_topic, null, false);
    }

    @Override
    protected void initView(View view)
    {
        textTitle = (TextView) view.findViewById(R.id.text_study_topic_title);
        textTip = (TextView) view.findViewById(R.id.text_study_topic_tip);
        textTime = (TextView) view.findViewById(R.id.text_study_topic_time);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_topic_title);
        layoutContent = (LinearLayout) view.findViewById(R.id.layout_study_topic);
        textMore = (TextView) view.findViewById(R.id.text_study_topic_more);
        mImageView = (ImageView) view.findViewById(R.id.image_study_topic);
        mTextView = (TextView) view.findViewById(R.id.text_study_topic);
    }

    @Override
    protected void initData()
    {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData()
    {
        if (mCard != null)
        {
            textTitle.setText(mCard.getCard_name());
            if (mCard.getCard_tips() != null)
            {
                textTip.setText(mCard.getCard_tips());
            }
            // Topic info is read without a check, so any card that reaches this point must carry
            // topic info.
            textTime.setText(mCard.getTopic_info().getCreate_date());
            if ("yes".equals(mCard.getAllow_entire()))
            {
                textMore.setVisibility(View.VISIBLE);
            }
            else if ("no".equals(mCard.getAllow_entire()))
            {
                textMore.setVisibility(View.GONE);
            }

            // The cover is loaded into mImageView, with ic_default_white passed as the default
            // image.
            ImageLoaderUtils.loadImage(mContext, mCard.getTopic_info().getCover_img(), mImageView, R.mipmap.ic_default_white);
            mTextView.setText(mCard.getTopic_info().getTitle());
        }
    }

    @Override
    protected void bindListener()
    {
        mLayout.setOnClickListener(mListener);
        layoutContent.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            switch (v.getId())
            {
                case R.id.layout_study_topic_title:
                    // The header reacts only while the "more" text is visible. bindData makes it
                    // visible for allow_entire "yes" and hides it for "no"; any other value keeps
                    // the layout's default.
                    if (textMore.getVisibility() == View.VISIBLE)
                    {
                        Bundle mBundle = new Bundle();
                        // The topic page reads the current card type: its id and name.
                        com.eltalix.yanxishe.modules.study.entity.StudyCard card = new com.eltalix.yanxishe.modules.study.entity.StudyCard();
                        card.setCard_id(mCard.getCard_id());
                        card.setCard_name(mCard.getCard_name());
                        mBundle.putSerializable("card", card);
                        startNewActivity(StudyTopicActivity.class, false, mBundle);
                    }
                    break;
                case R.id.layout_study_topic:
                    if (mCard == null)
                    {
                        break;
                    }
                    // Opens the topic's article note, passing the topic id under "id"; without a
                    // card nothing happens.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", mCard.getTopic_info().getId());
                    startNewActivity(ArticleNoteActivity.class, false, mBundle);
                    break;
            }
        }
    }
}
