/*
 * Row model for a card header, holding a title, a checkMore string and a page url. Unlike several
 * sibling items, it extends the SquareBaseMultiItem declared in this package, since it imports no
 * other.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

public class SquareCardTitleItem extends SquareBaseMultiItem {
    private String cardTitle;
    private String checkMore;
    private String pageUrl;

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCheckMore() {
        return checkMore;
    }

    public void setCheckMore(String checkMore) {
        this.checkMore = checkMore;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
