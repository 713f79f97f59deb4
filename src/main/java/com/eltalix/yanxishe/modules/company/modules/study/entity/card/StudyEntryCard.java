/*
 * Holds one entry of an entry card: an icon, a title and a right-hand title with its page URL,
 * plus a page id exposed through the multi-item entity interface.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity.card;

import com.google.gson.annotations.Expose;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class StudyEntryCard implements IBaseMultiItemEntity {

    private String card_icon;
    private String card_title;
    @Expose(serialize = false, deserialize = false)
    private String mPropertiesPageId;
    private String right_page_url;
    private String right_title;

    public String getCard_icon() {
        return card_icon;
    }

    public String getCard_title() {
        return card_title;
    }

    @Override
    public String getPropertiesPageId() {
        return mPropertiesPageId;
    }

    public String getRight_page_url() {
        return right_page_url;
    }

    public String getRight_title() {
        return right_title;
    }

    public void setCard_icon(String card_icon) {
        this.card_icon = card_icon;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    /**
     * This is the setter paired with getPropertiesPageId, despite its different name.
     */
    public void setPageProperties(String pageId) {
        this.mPropertiesPageId = pageId;
    }

    public void setRight_page_url(String right_page_url) {
        this.right_page_url = right_page_url;
    }

    public void setRight_title(String right_title) {
        this.right_title = right_title;
    }
}
