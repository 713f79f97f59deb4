/*
 * Shows one recommended-course card in a BaseQuickAdapter list. build inflates the layout, and the
 * constructor attaches the adapter, keeps the view's context and looks up the cover, duration,
 * title and study-status views. setData fills these views from a RichElementCourseRecData. The
 * item's completion flag chooses the status label, its colour and the trailing icon.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementCourseRecData;

import callback.DataCallback;

import app.common.ScreenUtils;

public class CardCourseRecItemViewHolder extends BaseViewHolder implements DataCallback<RichElementCourseRecData> {


    RichElementCourseRecData mRichElementCourseRecData;
    Context mContext;
    RoundWebImageView mTvTitleImg;
    TextView mTvMediaTime;
    TextView mTvRecommendCourseTitle;
    TextView mTvStudyStatus;
    Typeface front;

    public CardCourseRecItemViewHolder(View view, BaseQuickAdapter adapter) {
        super(view);
        // The adapter is stored so that the root click registered in setData has an adapter to
        // report to.
        setAdapter(adapter);
        this.mContext = view.getContext();
        initView();
    }

    public static CardCourseRecItemViewHolder build(Context context, @LayoutRes int id, BaseQuickAdapter adapter) {
        // With a null parent, the layout_ attributes on the XML root are not applied during
        // inflation.
        View view = LayoutInflater.from(context).inflate(id, null);
        return new CardCourseRecItemViewHolder(view, adapter);
    }

    public void initView() {
        // Loaded in the constructor's initView call, before any setData applies it to the duration
        // text.
        front = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");

        mTvTitleImg = itemView.findViewById(R.id.tv_title_img);
        mTvMediaTime = itemView.findViewById(R.id.tv_media_time);
        mTvRecommendCourseTitle = itemView.findViewById(R.id.tv_recommend_course_title);
        mTvStudyStatus = itemView.findViewById(R.id.tv_study_status);
    }


    @Override
    public void setData(RichElementCourseRecData mRichElementCourseRecData) {
        // A null item returns early, so the card keeps showing its last bound content.
        if (mRichElementCourseRecData == null) {
            return;
        }
        addOnClickListener(R.id.rl_root);

        this.mRichElementCourseRecData = mRichElementCourseRecData;
        mTvTitleImg.setImageUrl(this.mRichElementCourseRecData.getCoverImg());
        mTvMediaTime.setText(this.mRichElementCourseRecData.getMediaDuration());
        mTvMediaTime.setTypeface(front);
        mTvRecommendCourseTitle.setText(this.mRichElementCourseRecData.getCourseTitle());

        // Label, colour and icon all follow the same completion flag, so a reused card switches
        // all three together.
        mTvStudyStatus.setText(this.mRichElementCourseRecData.isSutdyComplete() ? "已学完" : "未学完");
        mTvStudyStatus.setTextColor(this.mRichElementCourseRecData.isSutdyComplete() ? 0xFFE0A966 : 0xFF999999);
        Drawable drawable = mContext.getResources().getDrawable(this.mRichElementCourseRecData.isSutdyComplete() ? R.mipmap.ic_college_node_reco_part_complete : R.mipmap.ic_college_node_reco_part);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to 5 by
        // 9.5 dp through dp2px. Without bounds, the icon would have no size.
        drawable.setBounds(0, 0, ScreenUtils.getInstance().dp2px(5.0f), ScreenUtils.getInstance().dp2px(9.5f));
        mTvStudyStatus.setCompoundDrawables(null, null, drawable, null);
    }
}
