/*
 * Shows a single image row for the study plan and has no click handling, since it passes a null
 * callback to the base holder.
 */
package com.eltalix.yanxishe.modules.company.holder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanImgItem;

public class StudyPlanImgHolder extends AbsBaseMultiViewHolder<StudyPlanImgItem> {
    private ImageView ivBg;

    public StudyPlanImgHolder(View parent) {
        super(parent, null);
    }

    @Override
    public void initView() {
        ivBg = getView(R.id.iv_single_pic_plan);
    }

    @Override
    public void setData(StudyPlanImgItem data) {
        // An empty or null URL skips loading, leaving the image view as it was.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            ImageLoader2.load(mContext, data.getImgUrl(), ivBg);
        }
    }
}
