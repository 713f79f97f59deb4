/*
 * Binds a study-plan section header: the title is always set, while the subtitle and status image
 * are shown only when the item has text or an image URL for them. No callback is used.
 */
package com.eltalix.yanxishe.modules.company.holder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanTitleItem;

public class StudyPlanTitleHolder extends AbsBaseMultiViewHolder<StudyPlanTitleItem> {
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivStatus;

    public StudyPlanTitleHolder(View parent) {
        super(parent, null);
    }

    @Override
    public void initView() {
        tvTitle = getView(R.id.tv_plan_title);
        tvSubTitle = getView(R.id.tv_plan_desc);
        ivStatus = getView(R.id.iv_plan_type);
    }

    @Override
    public void setData(StudyPlanTitleItem data) {
        tvTitle.setText(data.getTitle());
        // An empty subtitle hides its view, so the header takes up less space instead of showing a
        // blank line.
        if (TextUtils.isEmpty(data.getSubTitle())) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(data.getSubTitle());
        }
        // An empty image URL hides the status icon; otherwise it is made visible before the image
        // loads into it.
        if(TextUtils.isEmpty(data.getImgUrl())) {
            ivStatus.setVisibility(View.GONE);
        }else {
            ivStatus.setVisibility(View.VISIBLE);
            ImageLoader2.load(mContext, data.getImgUrl(), ivStatus);
        }
    }
}
