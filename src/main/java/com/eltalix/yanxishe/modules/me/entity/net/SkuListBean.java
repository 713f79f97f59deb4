/*
 * Network response carrying a list of card entries that Gson reads from the JSON key sku_list.
 * Each CardListBean maps snake_case JSON keys onto camelCase fields through @SerializedName, so a
 * field can be renamed without affecting parsing, while changing an annotation value stops that
 * key from being read. hasMoreData always returns false, so the list is one page.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class SkuListBean extends BaseNetData {

    /**
     * Filled from sku_list, not from a cardList key; getCardList may return null when the key is
     * absent.
     */
    @SerializedName("sku_list")
    private List<CardListBean> cardList;

    public List<CardListBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardListBean> cardList) {
        this.cardList = cardList;
    }

    @Override
    public String toString() {
        return "SkuListBean{" +
                "cardList=" + cardList +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * One card from sku_list. Only getPageUrl replaces null with an empty string; every other
     * getter returns the stored value, which may be null.
     */
    public static class CardListBean implements Serializable {

        @SerializedName("sku_mode")
        private String skuMode;
        @SerializedName("title")
        private String title;
        @SerializedName("tip_wording")
        private String tipWording;
        @SerializedName("icon")
        private String icon;
        @SerializedName("bg_img")
        private String bgImg;
        @SerializedName("button_img")
        private String buttonImg;
        @SerializedName("page_url")
        private String pageUrl;
        /**
         * The key and the field name differ here: the JSON key tip_button fills btnTip.
         */
        @SerializedName("tip_button")
        private String btnTip;
        /**
         * This is a list of strings rather than one string, so the JSON value under wording must
         * be an array.
         */
        @SerializedName("wording")
        private List<String> wording;

        public String getBgImg() {
            return bgImg;
        }

        public String getBtnTip() {
            return btnTip;
        }

        public String getButtonImg() {
            return buttonImg;
        }

        public String getIcon() {
            return icon;
        }

        public String getPageUrl() {
            return pageUrl == null ? "" : pageUrl;
        }

        public String getSkuMode() {
            return skuMode;
        }

        public String getTipWording() {
            return tipWording;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getWording() {
            return wording;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public void setBtnTip(String btnTip) {
            this.btnTip = btnTip;
        }

        public void setButtonImg(String buttonImg) {
            this.buttonImg = buttonImg;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public void setSkuMode(String skuMode) {
            this.skuMode = skuMode;
        }

        public void setTipWording(String tipWording) {
            this.tipWording = tipWording;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWording(List<String> wording) {
            this.wording = wording;
        }

        @Override
        public String toString() {
            return "CardListBean{" +
                    "skuMode='" + skuMode + '\'' +
                    ", title='" + title + '\'' +
                    ", tipWording='" + tipWording + '\'' +
                    ", icon='" + icon + '\'' +
                    ", bgImg='" + bgImg + '\'' +
                    ", buttonImg='" + buttonImg + '\'' +
                    ", page_url='" + pageUrl + '\'' +
                    ", btnTip='" + btnTip + '\'' +
                    ", wording=" + wording +
                    '}';
        }
    }

}
