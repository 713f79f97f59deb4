/*
 * Binds one QuestionOld to a list row and turns a tap on the row's ask area into a repeat-ask
 * request. The adapter sets the callback and then calls setData on every bind. setData finds the
 * views, fills in name, content and count, picks the asked or not-asked look from is_same_ask, and
 * stores the item as the ask area's tag. The single click listener reads that tag at click time,
 * so it acts on the item currently bound even after recycling.
 */
package com.eltalix.yanxishe.modules.course.question.old;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

/**
 * 直播页面 老提问区
 * 列表RecyclerView的ViewHolder
 */

public class QuestionOldHolder extends BaseViewHolder implements IBaseViewHolder<QuestionOld> {

    private CallBackListener mListener;

    private Context mContext;

    private CircleImageView mImageView;

    private RelativeLayout mLayout;

    private ImageView imageIcon;

    private TextView mTextView;

    /**
     * Clicks on rows not yet asked do nothing while this is null.
     */
    private QuestionOldCallBack mQuestionOldCallBack;

    public QuestionOldHolder(View view) {
        super(view);
        mListener = new CallBackListener();
        mContext = view.getContext();
    }
    public void setQuestionOldCallBack(QuestionOldCallBack questionOldCallBack) {
        mQuestionOldCallBack = questionOldCallBack;
    }

    /**
     * Called at the start of each setData, so the views are looked up again on every bind.
     */
    @Override
    public void initView() {
        mImageView = (CircleImageView) getView(R.id.image_item_old_question);
        imageIcon  = (ImageView)       getView(R.id.image_item_old_question_icon);
        mLayout    = (RelativeLayout)  getView(R.id.layout_item_old_question_same);
        mTextView  = (TextView)        getView(R.id.text_item_old_question_same);
    }

    @Override
    public void setData(QuestionOld data) {
        initView();
        ImageLoaderUtils.loadImageNoAn(mContext,data.getPhoto(),mImageView,R.mipmap.ic_avatar_dark);
        setText(R.id.text_item_question_name,mContext.getResources().getString(R.string.questioner) + data.getName());
        setText(R.id.text_item_question_content,data.getContent());
        // The count text is the number followed by the suffix string; for example, ask_number 3
        // gives "3" plus the question_count text.
        setText(R.id.text_item_question_count,data.getAsk_number() + mContext.getResources().getString(R.string.question_count));

        //如果已经向老师提问过
        if (data.getIs_same_ask() == 1) {
            imageIcon.setImageResource(R.mipmap.ic_question_submit_already);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            mTextView.setText(mContext.getResources().getString(R.string.question_same));
        } else {
            imageIcon.setImageResource(R.mipmap.ic_question_submit);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.c22_themes_color));
            mTextView.setText(mContext.getResources().getString(R.string.video_submit));
        }

        // The tag is replaced on each bind, and the same listener is attached again.
        mLayout.setTag(data);
        mLayout.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            QuestionOld temp = (QuestionOld) view.getTag();
            if (temp != null) {
                // Rows already asked only show a toast and send no request.
                if(temp.getIs_same_ask() == 1) {
                    //向该老师已经提过该问题
                    ToastUtils.toastShort(mContext.getResources().getString(R.string.question_already));
                } else if(mQuestionOldCallBack != null) {
                    // 快速提问，回调
                    mQuestionOldCallBack.onQuestion(temp.getId());
                }
            }
        }

    }
}
