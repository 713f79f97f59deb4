/*
 * Course card holder that adds nothing of its own: both view setup and binding delegate unchanged
 * to DiscoveryCourseHolder.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem;

public class DiscoveryRecommendCourseHolder extends DiscoveryCourseHolder {

    public DiscoveryRecommendCourseHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setData(DiscoveryCourseItem mData) {
        super.setData(mData);
    }
}
