/*
 * Wraps a single income FlowBean as a multi-list item: getData returns it only for type
 * LIVE_INCOME and returns null for any other type. The bean stays null until setFlowBean is
 * called.
 */
package com.eltalix.yanxishe.modules.me.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveIncomeNet;

public class LiveIncomModel extends AbsBaseMultiItemModel {

    public static final int LIVE_INCOME      = 1;

    private MineLiveIncomeNet.FlowBean mFlowBean;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type) {
            case LIVE_INCOME:

                return mFlowBean;

            default:
                return null;
        }
    }

    public MineLiveIncomeNet.FlowBean getFlowBean() {
        return mFlowBean;
    }

    public void setFlowBean(MineLiveIncomeNet.FlowBean mFlowBean) {
        this.mFlowBean = mFlowBean;
    }
}
