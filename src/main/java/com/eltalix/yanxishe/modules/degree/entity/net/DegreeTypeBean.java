/*
 * Holds the degree card list returned by the network layer, with Gson filling the fields from
 * JSON. The snake_case fields match JSON keys of the same name, and has_expire is mapped onto
 * hasExpire by its annotation. Each CardListBean reports its card_type as its item type, so a
 * multi-item list adapter picks the card layout from that number; NOR and JOIN are the two values
 * named here. The outer bean always reports that there is no further page.
 */
package com.eltalix.yanxishe.modules.degree.entity.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class DegreeTypeBean extends BaseNetData {

    private List<CardListBean> card_list;

    /**
     * Always false, so any paging built on BaseNetData treats this response as the last page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<CardListBean> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<CardListBean> card_list) {
        this.card_list = card_list;
    }

    /**
     * One card; getItemType returns card_type unchanged, so a card_type of 2 selects whatever
     * layout the adapter registered for JOIN.
     */
    public static class CardListBean implements MultiItemEntity {

        //直接进入
        public static final int NOR = 1;
        //确认加入
        public static final int JOIN = 2;

        private int card_type;
        private int total_credits;
        private int credit_min;
        private int credit_max;
        private String credit_tips;
        private String degree_state;
        //项目名称
        private String degree_name;
        private String degree_image;
        private String degree_type;
        /**
         * The JSON key has_expire differs from the Java field name, so this annotation is what
         * lets Gson fill the field; without it the field would stay false.
         */
        @SerializedName("has_expire")
        private boolean hasExpire;
        private String sku_mode;

        /**
         * Same value as getCard_type, so setCard_type also changes which layout the card uses.
         */
        @Override
        public int getItemType() {
            return card_type;
        }

        public String getSku_mode() {
            return sku_mode;
        }

        public void setSku_mode(String sku_mode) {
            this.sku_mode = sku_mode;
        }

        public int getCard_type() {
            return card_type;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public void setDegree_name(String degree_name) {
            this.degree_name = degree_name;
        }

        public String getDegree_type() {
            return degree_type;
        }

        public void setDegree_type(String degree_type) {
            this.degree_type = degree_type;
        }

        public String getDegree_state() {
            return degree_state;
        }

        public void setDegree_state(String degree_state) {
            this.degree_state = degree_state;
        }

        public String getDegree_image() {
            return degree_image;
        }

        public void setDegree_image(String degree_image) {
            this.degree_image = degree_image;
        }

        public int getCredit_min() {
            return credit_min;
        }

        public void setCredit_min(int credit_min) {
            this.credit_min = credit_min;
        }

        public int getCredit_max() {
            return credit_max;
        }

        public void setCredit_max(int credit_max) {
            this.credit_max = credit_max;
        }

        public int getTotal_credits() {
            return total_credits;
        }

        public void setTotal_credits(int total_credits) {
            this.total_credits = total_credits;
        }

        public String getCredit_tips() {
            return credit_tips;
        }

        public void setCredit_tips(String credit_tips) {
            this.credit_tips = credit_tips;
        }

        public boolean isHasExpire() {
            return hasExpire;
        }

        public void setHasExpire(boolean hasExpire) {
            this.hasExpire = hasExpire;
        }
    }
}
