/*
 * Refund response pairing one SpecialRefund entry with a list of per-SKU RefundInfoEle entries;
 * both are null until set, and hasMoreData returns false unconditionally.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.me.entity.SpecialRefund;

import java.util.List;

public class RefundInfoModel extends BaseNetData {

    private SpecialRefund oa_refund;
    private List<RefundInfoEle> sku_list;

    public SpecialRefund getOa_refund() {
        return oa_refund;
    }

    public List<RefundInfoEle> getSku_list() {
        return sku_list;
    }

    public void setOa_refund(SpecialRefund oa_refund) {
        this.oa_refund = oa_refund;
    }

    public void setSku_list(List<RefundInfoEle> sku_list) {
        this.sku_list = sku_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
