/*
 * Base list item implementing IBaseMultiItemEntity, holding a card name, page id, view tab and a
 * last-one flag. page_id and isLastOne are protected so subclasses can assign them directly, while
 * cardName and viewTab are reachable only through their accessors.
 */
package com.eltalix.yanxishe.square.subjecthall.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class SquareBaseMultiItem implements IBaseMultiItemEntity {
    private String cardName;

    protected String page_id;

    protected boolean isLastOne;

    private String viewTab;

    public String getCardName() {
        return cardName;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getViewTab() {
        return viewTab;
    }

    public boolean isLastOne() {
        return isLastOne;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setLastOne(boolean lastOne) {
        isLastOne = lastOne;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setViewTab(String viewTab) {
        this.viewTab = viewTab;
    }
}
