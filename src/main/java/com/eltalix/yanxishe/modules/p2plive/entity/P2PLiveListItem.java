/*
 * Wraps one P2PLiveCardEntity as a multi-list row, alongside a card name, a page id and a view
 * tab. It implements IBaseMultiItemEntity so the multi-list template can hold it as an item. Every
 * field stays null until its setter is called.
 */
package com.eltalix.yanxishe.modules.p2plive.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class P2PLiveListItem implements IBaseMultiItemEntity {
    /**
     * The card shown by this row; null until setP2PLiveCardEntity is called.
     */
    private P2PLiveCardEntity mP2PLiveCardEntity;

    private String cardName;

    private String pageId;

    private String viewTab;

    public String getCardName() {
        return cardName;
    }

    public P2PLiveCardEntity getP2PLiveCardEntity() {
        return mP2PLiveCardEntity;
    }

    public String getPageId() {
        return pageId;
    }

    public String getViewTab() {
        return viewTab;
    }

    public void setCardName(final String cardName) {
        this.cardName = cardName;
    }

    public void setP2PLiveCardEntity(final P2PLiveCardEntity mP2PLiveCardEntity) {
        this.mP2PLiveCardEntity = mP2PLiveCardEntity;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setViewTab(final String viewTab) {
        this.viewTab = viewTab;
    }
}
