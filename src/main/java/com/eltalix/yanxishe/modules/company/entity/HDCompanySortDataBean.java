/*
 * Response that carries only a list of HDCompanyPractiseBean.SortData entries under data_list. It
 * implements IBaseMultiItemEntity, so the whole response can also be an item in a multi-type list.
 * hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.util.ArrayList;

public class HDCompanySortDataBean extends BaseNetData implements IBaseMultiItemEntity {

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * 获取当前类型下，数据排校列表
     */
    private ArrayList<HDCompanyPractiseBean.SortData> data_list;

    public ArrayList<HDCompanyPractiseBean.SortData> getData_list() {
        return data_list;
    }

    public void setData_list(ArrayList<HDCompanyPractiseBean.SortData> data_list) {
        this.data_list = data_list;
    }

    @Override
    public String toString() {
        // Prints the list under the shorter label data, using each SortData's toString.
        return "HDCompanySortDataBean{" +
                "data=" + data_list +
                '}';
    }
}
