/*
 * Shows one level image from the item's level data; tapping the image jumps to the level's page
 * URL through the base class's skipByUri. Nothing is bound when the level data is null.
 */
package com.eltalix.yanxishe.modules.company.holder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HomeLevelItem;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeLevelData;

public class HomeLevelHolder extends AbsBaseMultiViewHolder<HomeLevelItem> {
    private ImageView ivLevel;

    public HomeLevelHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        ivLevel = (ImageView) getView(R.id.iv_course_level);
    }

    @Override
    public void setData(HomeLevelItem homeLevelItem) {
        HomeLevelData levelData = homeLevelItem.getLevelData();
        if (levelData == null) {
            return;
        }
        ImageLoader2.displayImage(mContext, levelData.getImage_url(), ivLevel);
        // Each bind replaces the previous listener with one that captures this bind's levelData;
        // an empty page URL makes the tap do nothing.
        ivLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(levelData.getPage_url())) {
                    skipByUri(levelData.getPage_url());
                }
            }
        });
    }
}
