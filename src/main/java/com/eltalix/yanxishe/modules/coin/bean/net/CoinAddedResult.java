/*
 * Carries the outcome of adding points after a share: the points obtained, the new total and a
 * notice text. hasMoreData always returns false, so this response never reports a further page.
 */
package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Description:
 *  分享之后增加的积分
 */

public class CoinAddedResult extends BaseNetData {
    private int total;
    private int obtain_value;
    private String notice;

    public String getNotice() {
        return notice;
    }

    public int getObtain_value() {
        return obtain_value;
    }

    public int getTotal() {
        return total;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setObtain_value(int obtain_value) {
        this.obtain_value = obtain_value;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
