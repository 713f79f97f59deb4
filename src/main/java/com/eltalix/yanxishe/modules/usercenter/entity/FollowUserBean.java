/*
 * Network response type that always reports that no further data can be paged.
 */
package com.eltalix.yanxishe.modules.usercenter.entity;

import com.eltalix.connect.bean.BaseNetData;

public class FollowUserBean extends BaseNetData {
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
