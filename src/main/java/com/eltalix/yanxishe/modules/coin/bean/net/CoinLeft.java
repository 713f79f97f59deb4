package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The answer of will_expire_value: the user's coins (研值) about to expire.
 */
public class CoinLeft extends BaseNetData {

    private String page_url;

    public String getPage_url() {
        return page_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
