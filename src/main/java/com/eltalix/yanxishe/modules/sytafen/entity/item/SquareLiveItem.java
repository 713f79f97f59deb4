/*
 * A mutable list item that pairs a card title, check-more text and page URL with one
 * P2PLiveListItem. All of them are filled through setters after no-arg construction, and any field
 * left unset reads back as null.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class SquareLiveItem extends SquareBaseMultiItem {
    private String cardTitle;
    private String checkMore;
    /**
     * Supplied from outside through the setter, unlike SytafenPlanItem, which builds and caches
     * its P2PLiveListItem from plan data.
     */
    private P2PLiveListItem p2PLiveItem;
    private String pageUrl;

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCheckMore() {
        return checkMore;
    }

    public P2PLiveListItem getP2PLiveItem() {
        return p2PLiveItem;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCheckMore(String checkMore) {
        this.checkMore = checkMore;
    }

    public void setP2PLiveItem(P2PLiveListItem p2PLiveItem) {
        this.p2PLiveItem = p2PLiveItem;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
