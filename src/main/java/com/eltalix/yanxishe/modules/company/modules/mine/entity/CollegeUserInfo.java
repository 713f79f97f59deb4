package com.eltalix.yanxishe.modules.company.modules.mine.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A company user as the company pages show it.
 */
@Getter
@Setter
public class CollegeUserInfo implements Serializable {
    private String name;
    private String head_img;
    private String department;
    private String company_name;
    private String company_logo_url;
    private String home_page_url;
    // The user's company (B-side) SKUs; the company home reads only whether there are any.
    private List<Object> b_sku_list;

    // Written out (Lombok makes the rest): the Kotlin holders read these, and Kotlin is compiled
    // before Lombok runs.
    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getDepartment() {
        return department;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getHome_page_url() {
        return home_page_url;
    }

    public List<Object> getB_sku_list() {
        return b_sku_list;
    }
}
