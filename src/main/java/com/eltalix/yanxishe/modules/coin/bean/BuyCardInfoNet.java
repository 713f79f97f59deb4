/*
 * Network result that wraps a single BuyCardInfo under the mjcard_info field.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import com.eltalix.connect.bean.BaseNetData;

public class BuyCardInfoNet extends BaseNetData {

    private BuyCardInfo mjcard_info;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public BuyCardInfo getMjcard_info() {
        return mjcard_info;
    }

    public void setMjcard_info(BuyCardInfo mjcard_info) {
        this.mjcard_info = mjcard_info;
    }
}
