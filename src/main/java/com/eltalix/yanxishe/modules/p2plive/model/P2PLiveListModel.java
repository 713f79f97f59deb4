/*
 * Holds the one live-list item that a multi-type list row shows, and hands it back through getData
 * when the adapter asks for the LIVE view type.
 */
package com.eltalix.yanxishe.modules.p2plive.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;

public class P2PLiveListModel extends AbsBaseMultiItemModel {

    private P2PLiveListItem mP2PLiveListItem;

    public static final int LIVE = 1;

    @Override
    public IBaseMultiItemEntity getData(int viewType){
        // Only LIVE maps to data; any other view type, and a model whose item was never set,
        // yields null.
        switch (viewType){
            case LIVE:
                return mP2PLiveListItem;
        }
        return null;
    }

    public P2PLiveListItem getP2PLiveListItem() {
        return mP2PLiveListItem;
    }

    public void setP2PLiveListItem(P2PLiveListItem p2PLiveListItem) {
        mP2PLiveListItem = p2PLiveListItem;
    }
}
