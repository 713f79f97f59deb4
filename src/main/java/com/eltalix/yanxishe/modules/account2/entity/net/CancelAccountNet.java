package com.eltalix.yanxishe.modules.account2.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Answer of /user/destroy: the page where the account is cancelled.
 */
public class CancelAccountNet extends BaseNetData {
    String url;

    public String getUrl() {
        return url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
