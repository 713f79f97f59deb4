/*
 * A network result holding the country-code list as ContryCodeModle items, with no paging.
 */
package com.eltalix.yanxishe.modules.account.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CountryCodeData extends BaseNetData {
    /**
     * Has package-private access, unlike the private fields in the other result classes, so
     * classes in this package can read it directly.
     */
    List<ContryCodeModle> country_list;

    public List<ContryCodeModle> getCountry_list() {
        return country_list;
    }

    public void setCountry_list(List<ContryCodeModle> country_list) {
        this.country_list = country_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
