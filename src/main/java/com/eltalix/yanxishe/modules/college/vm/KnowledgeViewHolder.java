/*
 * List view holder for a knowledge item. initView runs once from the constructor: it sizes the
 * cover to the screen width and sets a condensed font on the duration label. setData fills the
 * cover, title, duration and label on each bind. The duration label is shown only for items of
 * type 1.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.Knowledge;

import app.common.ScreenUtils;

public class KnowledgeViewHolder extends AbsDataListVH<Knowledge> {
    WebImageView mWebimgCover;
    TextView mTvMediaTime;
    TextView mTvTitle;
    TextView mTvLable;
    CardView mCardRoot;

    Context mContext;

    public KnowledgeViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView();
    }

    @Override
    public void initView() {
        mWebimgCover = (WebImageView) getView(R.id.webimg_cover);
        mTvMediaTime = (TextView) getView(R.id.tv_media_time);
        mTvTitle = getView(R.id.tv_title);
        mTvLable = (TextView) getView(R.id.tv_label);
        mCardRoot = (CardView) getView(R.id.card_root);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebimgCover.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The height is (screen width - 26dp) * 0.5444126. For example, a 1080px-wide screen at 3x
        // density gives (1080 - 78) * 0.5444126 ≈ 545px.
        layoutParams.height = (int) ((ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(26)) * 0.5444126f);
        mWebimgCover.setLayoutParams(layoutParams);

        // The font file must exist in assets, otherwise createFromAsset throws. It is loaded again
        // for each new holder.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
        mTvMediaTime.setTypeface(font);
    }

    @Override
    public void setData(Knowledge data) {
        if (null == data) {
            return;
        }
        mWebimgCover.setImageUrl(data.getImage());
        mTvTitle.setText(data.getTitle());
        mTvMediaTime.setText(data.getMedia_time());
        mTvLable.setText(data.getLabel());
        // Visibility is set in both branches, so a recycled holder never keeps the previous item's
        // state.
        if (1 == data.getType()) {
            mTvMediaTime.setVisibility(View.VISIBLE);
        } else {
            mTvMediaTime.setVisibility(View.GONE);
        }
    }
}
