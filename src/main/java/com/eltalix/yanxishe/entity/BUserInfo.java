/*
 * Groups the company-side facts attached to a user: the company's id, full and short names, logo
 * URL, a product quota status code and two int flags. All accessors pass values straight through.
 * An int left unset reads 0, which for company_sku_status and both flags is already one of the
 * codes their field comments list, so a missing value cannot be told from an explicit 0.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * B端相关字段数据
 *
 */
public class BUserInfo implements Serializable {
    /**
     * B端 公司名缩写
     */
    private String company_abbr;
    /**
     * B端用户公司id
     */
    private int company_id;
    /**
     * 公司logo
     */
    private String company_logo_url;
    /**
     * 公司名称
     */
    private String company_name;
    /**
     * 公司用户产品配额 -1：无配额 0：未设置产品配额 1：已设置产品配额
     */
    private int company_sku_status;
    /**
     * 大学(线上)用户 0:否 1:是
     */
    private int is_college_user;
    /**
     * 是否是内训用户，0:不是，1:是
     */
    private int is_inner_user;

    public String getCompany_abbr() {
        return company_abbr;
    }

    public int getCompany_id() {
        return company_id;
    }

    public String getCompany_logo_url() {
        return company_logo_url;
    }

    public String getCompany_name() {
        return company_name;
    }

    /**
     * Returns the raw code; nothing here rejects values other than the three documented ones.
     */
    public int getCompany_sku_status() {
        return company_sku_status;
    }

    public int getIs_college_user() {
        return is_college_user;
    }

    public int getIs_inner_user() {
        return is_inner_user;
    }

    public void setCompany_abbr(String company_abbr) {
        this.company_abbr = company_abbr;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setCompany_logo_url(String company_logo_url) {
        this.company_logo_url = company_logo_url;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_sku_status(int company_sku_status) {
        this.company_sku_status = company_sku_status;
    }

    public void setIs_college_user(int is_college_user) {
        this.is_college_user = is_college_user;
    }

    public void setIs_inner_user(int is_inner_user) {
        this.is_inner_user = is_inner_user;
    }

    @Override
    public String toString() {
        // Prints only four fields; company_id, company_sku_status and is_inner_user are left out,
        // so two objects can log identically yet differ.
        return "BUserInfo{" +
                "company_logo_url='" + company_logo_url + '\'' +
                ", is_college_user=" + is_college_user +
                ", company_name='" + company_name + '\'' +
                ", company_abbr='" + company_abbr + '\'' +
                '}';
    }
}
