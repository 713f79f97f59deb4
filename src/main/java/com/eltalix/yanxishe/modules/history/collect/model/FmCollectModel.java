/*
 * Wraps one collected audio item as a multi-item list model. getData returns the stored item
 * whatever type is requested, and returns null until setFmCollectItem has run.
 */
package com.eltalix.yanxishe.modules.history.collect.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean;

public class FmCollectModel extends AbsBaseMultiItemModel {

    public static final int FM_COLLECT_ITEM = 1;

    private FmColumnBean.FmAudio mFmCollectItem;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        return mFmCollectItem;
    }

    public void setFmCollectItem(FmColumnBean.FmAudio fmCollectItem) {
        mFmCollectItem = fmCollectItem;
    }
}
