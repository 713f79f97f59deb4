package com.eltalix.yanxishe.square.discussion.entity;

import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity;

/**
 * The empty-state row of the discussion topic list: a title and a hint below it.
 */
public class SubjectEmptyItem extends BaseDiscoveryItemEntity {
    private String mTitle;
    private String mSubTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }
}
