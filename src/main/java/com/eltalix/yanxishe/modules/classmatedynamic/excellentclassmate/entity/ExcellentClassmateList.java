/*
 * List payload extending AbsBaseMultiNetData that carries ClassmateInfo cards. It also declares
 * two small nested item types, GuideBuy and WantShow, which implement IBaseMultiItemEntity as
 * well. The outer object holds only card_list; the nested types are standalone holders of button
 * text, card text, page URL and title strings. isListNotEmpty bases its answer on card_list alone.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.util.List;

import app.common.CollectionUtils;

public class ExcellentClassmateList extends AbsBaseMultiNetData {
    private List<ClassmateInfo> card_list;

    public static class GuideBuy implements IBaseMultiItemEntity {
        private String btn_text;
        private String card_text;
        private String page_url;
        private String title;

        public String getBtn_text() {
            return btn_text == null ? "" : btn_text;
        }

        public String getCard_text() {
            return card_text == null ? "" : card_text;
        }

        /**
         * Unlike the other GuideBuy getters, this returns the raw field and can yield null.
         */
        public String getPage_url() {
            return page_url;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public void setCard_text(String card_text) {
            this.card_text = card_text;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Both getters map null to "", unlike GuideBuy's getPage_url.
     */
    public static class WantShow implements IBaseMultiItemEntity {
        private String btn_text;
        private String page_url;

        public String getBtn_text() {
            return btn_text == null ? "" : btn_text;
        }

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }
    }

    public List<ClassmateInfo> getCard_list() {
        return card_list;
    }

    /**
     * Negates CollectionUtils.isEmpty on card_list, so the result depends only on card_list and
     * never on any GuideBuy or WantShow items.
     */
    @Override
    public boolean isListNotEmpty() {
        return !CollectionUtils.isEmpty(card_list);
    }

    public void setCard_list(List<ClassmateInfo> card_list) {
        this.card_list = card_list;
    }
}
