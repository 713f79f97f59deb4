/*
 * Base holder for "my answer" rows. It binds an answer's custom title, abstract, feedback and
 * practice stem, hiding each one when empty. A click routes to the answer's page url, or shows a
 * toast when there is none. A long press passes the adapter position and item to the list callback
 * when that callback is the fragment's AnswerLongClickListener. The picture view is found here but
 * never shown or hidden here. Subclasses call super.setData first and then decide the picture
 * themselves.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.PracticeMyAnswerFragment;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerItem;
import com.makeramen.roundedimageview.RoundedImageView;

import router.Router;

public class PracticeMyAnswerBaseHolder extends AbsBaseMultiViewHolder<PracticeAnswerItem> {
    private TextView mTvPracticeAnswerTitle;
    private TextView mTvPracticeAnswerContent;
    private TextView mTvPracticeAnswerFeedback;
    private TextView mTvPracticeTitle;

    /**
     * Protected so subclasses can set its visibility and image. This class leaves it untouched.
     */
    protected RoundedImageView mIvPracticeAnswerPicture;

    /**
     * Holds the item from the latest bind. The long-click listener reads it when the press
     * happens.
     */
    private PracticeAnswerItem mPracticeAnswerItem;

    public PracticeMyAnswerBaseHolder(View itemView, IBaseMultiCallBack baseItemCallBack) {
        super(itemView, baseItemCallBack);
    }

    @Override
    public void initView() {
        mTvPracticeAnswerTitle = getView(R.id.tv_practice_answer_title);
        mTvPracticeAnswerContent = getView(R.id.tv_practice_answer_content);
        mIvPracticeAnswerPicture = getView(R.id.iv_practice_answer_picture);
        mTvPracticeAnswerFeedback = getView(R.id.tv_practice_answer_feedback);
        mTvPracticeTitle = getView(R.id.tv_practice_title);
    }

    @Override
    public void setData(PracticeAnswerItem plainAnswerItem) {
        // Stored before the null check, so the field tracks the bound item even when it has no
        // answer.
        mPracticeAnswerItem = plainAnswerItem;
        final PracticeAnswer answer = plainAnswerItem.getPracticeAnswer();
        if (answer != null) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(answer.getPage_url())) {
                        Router.getInstance()
                                .build(Uri.parse(answer.getPage_url()))
                                .navigation(mContext);
                    } else {
                        // Shown when the answer has no page url to route to.
                        ToastUtils.showShort("无法跳转");
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Callbacks of any other type get no long-press event, but the press is still
                    // consumed below.
                    if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof PracticeMyAnswerFragment.AnswerLongClickListener) {
                        ((PracticeMyAnswerFragment.AnswerLongClickListener)mIBaseItemCallBack).onAnswerLongClick(getAdapterPosition(),mPracticeAnswerItem);
                    }
                    // Returning true consumes the long press, so a click does not also fire and
                    // navigate.
                    return true;
                }
            });


            if (!TextUtils.isEmpty(answer.getCustom_title())) {
                mTvPracticeAnswerTitle.setVisibility(View.VISIBLE);
                mTvPracticeAnswerTitle.setText(answer.getCustom_title());
            } else {
                mTvPracticeAnswerTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(answer.getPlain_abs())) {
                mTvPracticeAnswerContent.setVisibility(View.VISIBLE);
                mTvPracticeAnswerContent.setText(answer.getPlain_abs());
            } else {
                mTvPracticeAnswerContent.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(answer.getFeedBack())) {
                mTvPracticeAnswerFeedback.setVisibility(View.VISIBLE);
                mTvPracticeAnswerFeedback.setText(answer.getFeedBack());
            } else {
                mTvPracticeAnswerFeedback.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(answer.getPractice_stem())) {
                mTvPracticeTitle.setVisibility(View.VISIBLE);
                mTvPracticeTitle.setText(answer.getPractice_stem());
            } else {
                mTvPracticeTitle.setVisibility(View.GONE);
            }
        } else {
            // With no answer, both listeners are removed and all four text views are hidden. The
            // picture is left to the subclass.
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            mTvPracticeAnswerTitle.setVisibility(View.GONE);
            mTvPracticeAnswerContent.setVisibility(View.GONE);
            mTvPracticeAnswerFeedback.setVisibility(View.GONE);
            mTvPracticeTitle.setVisibility(View.GONE);
        }
    }
}
