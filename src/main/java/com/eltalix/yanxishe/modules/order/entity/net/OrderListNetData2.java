/*
 * Same shape as the other paged order response: order_list carries the page's orders, and
 * gotNetList hands that list, possibly null, to the paging base type.
 */
package com.eltalix.yanxishe.modules.order.entity.net;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.base.entity.net.BasePaggingNetData;

import java.util.List;

public class OrderListNetData2 extends BasePaggingNetData<OrderBean> {
    private List<OrderBean> order_list;

    public List<OrderBean> getOrder_list() {
        return order_list;
    }

    @Nullable
    @Override
    public List<OrderBean> gotNetList() {
        return order_list;
    }

    public void setOrder_list(List<OrderBean> order_list) {
        this.order_list = order_list;
    }
}
