package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The server's answer to a like on a practice answer (CompanyCourseApiService.thumbAnswer); its fields come with the holder that reads them.
 */
public class HDThumbResultBean extends BaseNetData {

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
