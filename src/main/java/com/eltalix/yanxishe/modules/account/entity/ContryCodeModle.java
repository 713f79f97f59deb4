package com.eltalix.yanxishe.modules.account.entity;

import java.io.Serializable;

/**
 * One entry of the country list (/app/user_country_list): the dialling code such as "+86" and the
 * country's name.
 */
public class ContryCodeModle implements Serializable {
    private String country_code;
    private String country_name;

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
