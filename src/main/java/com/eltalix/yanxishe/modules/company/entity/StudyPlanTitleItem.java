package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * The header row of a study plan: its title, subtitle and the picture beside them.
 */
public class StudyPlanTitleItem implements IBaseMultiItemEntity {
    private String title;
    private String subTitle;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
