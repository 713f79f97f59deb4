/*
 * Network response that pairs an OrderInfo order detail with an AccountInfo for a refund
 * application. hasMoreData always returns false, and both getters return the stored objects, which
 * may be null.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.me.entity.AccountInfo;
import com.eltalix.yanxishe.modules.me.entity.OrderInfo;

public class RefundApplyDetail extends BaseNetData {

    @Override
    public boolean hasMoreData() {
        return false;
    }

    private OrderInfo order_detail;

    private AccountInfo account_info;

    public AccountInfo getAccount_info() {
        return account_info;
    }

    public OrderInfo getOrder_detail() {
        return order_detail;
    }

    public void setAccount_info(AccountInfo account_info) {
        this.account_info = account_info;
    }

    public void setOrder_detail(OrderInfo order_detail) {
        this.order_detail = order_detail;
    }
}
