/*
 * Network response holding a list of Province entries; hasMoreData always returns false, so it is
 * handled as one complete page, and getProv_list may return null.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.Province;

import java.util.List;

public class Address extends BaseNetData{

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
