/*
 * Shows one weekly review entry: a week caption with a marker, plus either a prompt to write a
 * viewpoint or the written viewpoint summary. setData picks one of three states from the item's
 * review info (editable with no summary, editable with a summary, or read-only) and sets
 * visibility, colors and click listeners to match. Edit clicks hand the review info to
 * viewShowController. Summary clicks open a full-content preview activity for the item's answer
 * and week.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.training.TrainingFullContentPreviewActivity;
import com.eltalix.yanxishe.modules.training.entity.TrainingReviewInfo;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

public class CardReviewViewHolder extends BaseTrainingViewHodler {

    @BindView(R.id.ll_root)
    View rootView;
    @BindView(R.id.view_week_time_mark)
    View viewWeekTimeMark;
    @BindView(R.id.tv_week_des)
    TextView tvWeekDes;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_action_big)
    TextView tvActionBig;
    @BindView(R.id.tv_guide)
    TextView tvGuideDes;
    @BindView(R.id.ll_content_edit)
    LinearLayout llEditSpace;


    /**
     * These fields hold the values from the last setData. The listeners read them at click time,
     * so a click acts on the item currently bound.
     */
    TrainingReviewInfo trainingReviewInfo;
    CardItem mCardItem;
    Context mContext;

    public CardReviewViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, this.itemView);
        initView();
    }

    private void initView() {
    }

    /**
     * This does nothing until viewShowController is set and setData has stored a non-null review
     * info.
     */
    private View.OnClickListener editClickListener = view -> {
        if (viewShowController != null && trainingReviewInfo != null) {
            viewShowController.onJumpToInputPage(trainingReviewInfo);
        }
    };

    /**
     * Passes the item's answer id and the review's week id under these two keys. mContext must be
     * an AbsBaseActivity for the cast below.
     */
    private View.OnClickListener historyClickListener = view -> {
        if (mCardItem != null && trainingReviewInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("training_content_id", mCardItem.getAnswerId());
            bundle.putInt("training_content_version_id", trainingReviewInfo.getWeek_id());
            ((AbsBaseActivity) mContext).startNewActivity(TrainingFullContentPreviewActivity.class, bundle);
        }
    };

    public void setData(CardItem cardItem) {
        // A null card item leaves the views and the stored fields unchanged. A null review info is
        // still stored, which makes both listeners do nothing, while the views keep their old
        // content.
        if (cardItem != null) {
            mCardItem = cardItem;
            trainingReviewInfo = cardItem.getReviewInfo();
            if (trainingReviewInfo != null) {
                // Only an entry with local index 0 gets 20 dp of top padding. Other entries reset
                // it to zero in case this holder showed an index-0 entry before.
                if (trainingReviewInfo.getLocalIndex() == 0) {
                    rootView.setPaddingRelative(0, DensityUtils.getInstance().dpToPx(20.0F), 0, 0);
                } else {
                    rootView.setPaddingRelative(0, 0, 0, 0);
                }
                tvWeekDes.setText(trainingReviewInfo.getWeek_desc());
                if (trainingReviewInfo.isEnableEdit()) {
                    tvWeekDes.setTextColor(mContext.getResources().getColor(R.color.color_d7ab70));
                    viewWeekTimeMark.setBackgroundResource(R.drawable.layer_training_review_week_mark);
                    // Editable with no summary: only the big prompt is shown and clickable, with
                    // the tips as its text. Each branch sets or clears all three listeners, so
                    // none carries over from a previous item.
                    if (TextUtils.isEmpty(trainingReviewInfo.getView_point_breviary())) {
                        llEditSpace.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.GONE);
                        tvAction.setVisibility(View.GONE);
                        tvActionBig.setOnClickListener(editClickListener);
                        tvAction.setOnClickListener(null);
                        tvContent.setOnClickListener(null);
                        tvActionBig.setText(trainingReviewInfo.getView_point_tips());
                    } else {
                        llEditSpace.setVisibility(View.GONE);
                        tvContent.setVisibility(View.VISIBLE);
                        tvAction.setVisibility(View.VISIBLE);
                        tvAction.setOnClickListener(editClickListener);
                        tvActionBig.setOnClickListener(null);
                        tvContent.setOnClickListener(historyClickListener);
                        tvContent.setText(trainingReviewInfo.getView_point_breviary());

                    }
                } else {
                    tvWeekDes.setTextColor(mContext.getResources().getColor(R.color.black));
                    viewWeekTimeMark.setBackgroundResource(R.drawable.layer_training_review_week_mark_none);
                    llEditSpace.setVisibility(View.GONE);
                    tvContent.setVisibility(View.VISIBLE);
                    tvAction.setVisibility(View.GONE);
                    tvAction.setOnClickListener(null);
                    tvActionBig.setOnClickListener(null);
                    tvContent.setOnClickListener(historyClickListener);
                    tvContent.setText(trainingReviewInfo.getView_point_breviary());
                }
            }
        }
    }


    public static CardReviewViewHolder build(Context mContext, @LayoutRes int layoutId) {
        return new CardReviewViewHolder(LayoutInflater.from(mContext).inflate(layoutId, null));
    }
}
