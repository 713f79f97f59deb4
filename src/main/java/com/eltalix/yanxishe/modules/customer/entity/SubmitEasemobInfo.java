/*
 * Request payload carrying a province, city and know-channel choice, plus three public key
 * constants named after those same values.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import android.text.TextUtils;

import com.eltalix.yanxishe.base.BasePost;

public class SubmitEasemobInfo extends BasePost{

    public static final String KEY_PROVINCE = "key_province";
    public static final String KEY_CITY = "key_city";
    public static final String KEY_CHANNEL = "key_channel";

    /**
     * 省名字
     */
    private String prov_name;

    /**
     * 城市名字
     */
    private String city_name;

    /**
     * 知道频道
     */
    private String know_channel;


    public String getCity_name() {
        return city_name;
    }

    public String getKnow_channel() {
        return know_channel;
    }

    public String getProv_name() {
        return prov_name;
    }

    /**
     * True only when all three values are non-null and non-empty. For example, province X with an
     * empty city and channel Y gives false.
     */
    public boolean isComplete(){
        return  !TextUtils.isEmpty(prov_name) && !TextUtils.isEmpty(city_name) && !TextUtils.isEmpty(know_channel);
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setKnow_channel(String mknow_channel) {
        know_channel = mknow_channel;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }
}
