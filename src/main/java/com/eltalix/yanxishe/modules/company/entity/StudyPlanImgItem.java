package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * A study plan row that shows a single picture.
 */
public class StudyPlanImgItem implements IBaseMultiItemEntity {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
