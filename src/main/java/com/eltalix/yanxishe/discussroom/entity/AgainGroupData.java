/*
 * Network response carrying a single regroup flag; againGroupIs reads it as true only for the
 * value 1, and hasMoreData always reports no further pages.
 */
package com.eltalix.yanxishe.discussroom.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 是否进入原小组
 */
public class AgainGroupData extends BaseNetData {

    private int again_group_is;//是否重新分组

    public int getAgain_group_is() {
        return again_group_is;
    }

    public void setAgain_group_is(int again_group_is) {
        this.again_group_is = again_group_is;
    }

    public boolean againGroupIs() {
        return again_group_is == 1;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
