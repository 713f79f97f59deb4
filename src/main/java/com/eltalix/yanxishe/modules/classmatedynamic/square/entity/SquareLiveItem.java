/*
 * Row model for a live card: the live entries plus a title, a checkMore string and a page url, the
 * same three fields as SquareCardTitleItem. It extends the subjecthall SquareBaseMultiItem brought
 * in by import, because a single-type import shadows a same-package class.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

import java.util.List;

public class SquareLiveItem extends SquareBaseMultiItem {
    /**
     * Uses P2PLiveListItem, not the P2PLiveCardEntity type that SquareCardData.sslive_list holds.
     */
    private List<P2PLiveListItem> p2PLiveListItems;
    private String cardTitle;
    private String checkMore;
    private String pageUrl;

    public List<P2PLiveListItem> getP2PLiveListItems() {
        return p2PLiveListItems;
    }

    public void setP2PLiveListItems(List<P2PLiveListItem> p2PLiveListItems) {
        this.p2PLiveListItems = p2PLiveListItems;
    }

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
