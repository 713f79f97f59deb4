package com.eltalix.yanxishe.modules.innovation.alberel.entity;

import java.io.Serializable;

/**
 * Profile summary for the tip card. getName and getAward_word never return null, but getHead_img
 * may. award_word may carry <r> and </r> markers that AlberelUserTipHolder turns into bold
 * text.
 */
public class UserTip implements Serializable {

    private String head_img;
    private String name;
    private int total_num;
    private String award_word;

    public String getAward_word() {
        if (award_word == null) {
            return "";
        }
        return award_word;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setAward_word(String award_word) {
        this.award_word = award_word;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
