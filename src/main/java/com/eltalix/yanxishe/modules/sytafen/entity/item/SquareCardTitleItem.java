/*
 * A mutable list item holding a title text, a check-more text, a page URL and an icon resource id.
 * Each field is filled by a setter after no-arg construction, and the string fields stay null
 * until set.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class SquareCardTitleItem extends SquareBaseMultiItem {
    private String cardTitle;
    private String checkMore;
    private String pageUrl;
    /**
     * Stays 0, the int default, unless setTitleIconResId is called.
     */
    private int titleIconResId;

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCheckMore() {
        return checkMore;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public int getTitleIconResId() {
        return titleIconResId;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCheckMore(String checkMore) {
        this.checkMore = checkMore;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setTitleIconResId(int titleIconResId) {
        this.titleIconResId = titleIconResId;
    }
}
