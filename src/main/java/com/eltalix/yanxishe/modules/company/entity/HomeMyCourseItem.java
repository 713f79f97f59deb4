/*
 * A BaseMultiItemEntity list entry that bundles a HomeBottomData, holding a welcome text and a
 * bottom button, with a CollegeUserInfo so that one row carries both. Each is stored by reference
 * and stays null until set.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.HomeBottomData;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;

public class HomeMyCourseItem extends BaseMultiItemEntity {

    private HomeBottomData bottomData;
    private CollegeUserInfo userInfo;

    public HomeBottomData getBottomData() {
        return bottomData;
    }

    public CollegeUserInfo getUserInfo() {
        return userInfo;
    }

    public void setBottomData(HomeBottomData bottomData) {
        this.bottomData = bottomData;
    }

    public void setUserInfo(CollegeUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
