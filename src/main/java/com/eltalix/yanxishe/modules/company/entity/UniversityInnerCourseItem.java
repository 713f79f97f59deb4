/*
 * A BaseMultiItemEntity list entry that wraps one WelcomeImageData. It is kept by reference and
 * stays null until setImageData is called.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.WelcomeImageData;

public class UniversityInnerCourseItem extends BaseMultiItemEntity {

    private WelcomeImageData imageData;

    public WelcomeImageData getImageData() {
        return imageData;
    }

    public void setImageData(WelcomeImageData imageData) {
        this.imageData = imageData;
    }
}
