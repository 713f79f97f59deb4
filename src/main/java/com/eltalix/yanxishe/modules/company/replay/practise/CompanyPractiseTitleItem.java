package com.eltalix.yanxishe.modules.company.replay.practise;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;

import java.util.ArrayList;

/**
 * The sort bar above a list of practice answers: its tabs and the sort type now chosen.
 */
public class CompanyPractiseTitleItem implements IBaseMultiItemEntity {
    private int orderType;
    private ArrayList<SortData> sorts;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public ArrayList<SortData> getSorts() {
        return sorts;
    }

    public void setSorts(ArrayList<SortData> sorts) {
        this.sorts = sorts;
    }

    /**
     * One sort tab: the server's sort item (name and type).
     */
    public static class SortData extends HDCompanyPractiseBean.SortData {
    }
}
