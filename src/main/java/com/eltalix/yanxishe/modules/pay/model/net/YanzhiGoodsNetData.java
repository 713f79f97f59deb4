package com.eltalix.yanxishe.modules.pay.model.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * The coin (研值) recharge page: the goods on sale, the user's coins and the recharge agreement.
 */
public class YanzhiGoodsNetData extends BaseNetData {
    private List<Goods> goods_list;
    private int yanzhi_total;
    private String agreement_url;

    public String getAgreement_url() {
        return agreement_url;
    }

    public List<Goods> getGoods_list() {
        return goods_list;
    }

    public int getYanzhi_total() {
        return yanzhi_total;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
