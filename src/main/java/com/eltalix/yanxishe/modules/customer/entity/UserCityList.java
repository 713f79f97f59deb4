/*
 * Response holding a list of Province entries; the list is null until set, and hasMoreData returns
 * false unconditionally.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.Province;

import java.util.List;

public class UserCityList extends BaseNetData {
    private List<Province> prov_list;

    public List<Province> getProv_list() {
        return prov_list;
    }

    public void setProv_list(List<Province> prov_list) {
        this.prov_list = prov_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
