/*
 * ViewHolder that renders one QuestionOld row and handles its same-ask action. setData looks up
 * the views, fills name, content and count, and picks icon, color and label from is_same_ask. It
 * also stores the item as the tag of the same-ask layout. On a click, the listener reads that tag.
 * An already asked item gives a toast; otherwise onSameAsk on the callback set by the adapter gets
 * the question's id.
 */
package com.eltalix.yanxishe.modules.course.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.widget.CircleImageView;

public class QuestionOldHolder extends BaseViewHolder implements DataBinder<QuestionOld> {
    private CircleImageView mImageView;

    private ImageView imageIcon;

    private RelativeLayout mLayout;

    private TextView mTextView;

    /**
     * A single listener per holder is reused across binds. It reads the item from the clicked
     * view's tag, so after recycling it always acts on the item bound last.
     */
    private CallBackListener mListener = new CallBackListener();

    private QuestionOldCallBack mQuestionOldCallBack;

    private Context mContext;

    public QuestionOldHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
    }

    public void setQuestionOldCallBack(QuestionOldCallBack questionOldCallBack) {
        mQuestionOldCallBack = questionOldCallBack;
    }

    @Override
    public void initView() {
        mImageView = (CircleImageView) getView(R.id.image_item_old_question);
        imageIcon = (ImageView) getView(R.id.image_item_old_question_icon);
        mLayout = (RelativeLayout) getView(R.id.layout_item_old_question_same);
        mTextView = (TextView) getView(R.id.text_item_old_question_same);
    }

    @Override
    public void setData(QuestionOld data) {
        // Views are looked up again on every bind rather than once in the constructor.
        initView();

        ImageLoader.displayImage(mContext, data.getPhoto(), mImageView, R.mipmap.ic_avatar_dark);
        setText(R.id.text_item_question_name, mContext.getResources().getString(R.string.questioner) + data.getName());
        setText(R.id.text_item_question_content, data.getContent());
        // With an ask_number of 12 this shows "12" followed by the question_count string.
        setText(R.id.text_item_question_count, data.getAsk_number() + mContext.getResources().getString(R.string.question_count));
        // Only exactly 1 selects the already asked look with the c07 color. Every other value
        // shows the submit icon, the c22 color and the video_submit label.
        if (data.getIs_same_ask() == 1) {
            imageIcon.setImageResource(R.mipmap.ic_question_submit_already);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            mTextView.setText(mContext.getResources().getString(R.string.question_same));
        } else {
            imageIcon.setImageResource(R.mipmap.ic_question_submit);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.c22_themes_color));
            mTextView.setText(mContext.getResources().getString(R.string.video_submit));
        }


        // The tag carries the item to CallBackListener, which has no other way to know which
        // question the click belongs to.
        mLayout.setTag(data);
        mLayout.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            QuestionOld question = (QuestionOld) view.getTag();

            // The tag is null if the layout is clicked before any setData, and then the click is
            // ignored.
            if (question != null) {
                if (question.getIs_same_ask() == 1) {
                    ToastUtil.show(mContext.getResources().getString(R.string.question_already));
                } else {
                    // Until the adapter sets a callback, clicks on questions not yet asked do
                    // nothing.
                    if (mQuestionOldCallBack != null) {
                        mQuestionOldCallBack.onSameAsk(question.getId());
                    }
                }
            }
        }
    }
}
