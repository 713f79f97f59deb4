/*
 * Holds one study statistic as description, value and unit strings; the getters replace null with
 * defaults so display code always gets text.
 */
package com.eltalix.yanxishe.modules.main.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseStudyInfo implements Serializable {
    private String desc;
    /**
     * Filled from the JSON key value.
     */
    @SerializedName("value")
    private String num;
    private String unit;

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNum() {
        // Null reads as "0" rather than empty, so a missing value still shows a number.
        return num == null ? "0" : num;
    }


    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing value shows as null here while getNum gives 0.
        return "OtherStudyInfo{" +
                "desc='" + desc + '\'' +
                ", num='" + num + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }
}
