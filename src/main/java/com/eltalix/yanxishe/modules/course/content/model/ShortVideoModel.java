/*
 * Wraps a single short video item for a multi-type list, where two item types share that one item.
 */
package com.eltalix.yanxishe.modules.course.content.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

public class ShortVideoModel extends AbsBaseMultiItemModel {

    public static final int TYPE_SHORT_VIDEO      = 17;
    public static final int TYPE_SHORT_VIDEO_HIDE = 18;


    private ShortVideoItem mShortVideoItem;

    public ShortVideoItem getShortVideoItem() {
        return mShortVideoItem;
    }



    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        // Both 17 and 18 fall through to the same item, so moving a row between the two types
        // leaves its data unchanged; any other type returns null.
        switch (itemType){
            case TYPE_SHORT_VIDEO:
            case TYPE_SHORT_VIDEO_HIDE:{
                return getShortVideoItem();
            }

            default:{
                return null;
            }
        }
    }



    public void setShortVideoItem(ShortVideoItem shortVideoItem) {
        mShortVideoItem = shortVideoItem;
    }



}
