/*
 * Extends BaseContent with one share_info payload of type BaseShare, set and read through a plain
 * getter and setter and printed by toString.
 */
package com.eltalix.yanxishe.modules.share.entity;

import com.eltalix.connect.BaseContent;

public class BaseShareContent extends BaseContent {
    private BaseShare share_info;

    public BaseShare getShare_info() {
        return share_info;
    }

    public void setShare_info(BaseShare share_info) {
        this.share_info = share_info;
    }

    @Override
    public String toString() {
        return "CourseShareContent [share_info=" + share_info + "]";
    }
}
