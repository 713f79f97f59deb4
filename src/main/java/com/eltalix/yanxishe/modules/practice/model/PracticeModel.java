/*
 * Row model for the practice list, holding one PracticeItem that getData hands back for the
 * PRACTICE type.
 */
package com.eltalix.yanxishe.modules.practice.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.practice.entity.PracticeItem;

/**
 * @desc 实操列表model
 */

public class PracticeModel extends AbsBaseMultiItemModel {
    public final static int PRACTICE = 1;

    private PracticeItem mPracticeItem;


    @Override
    public IBaseMultiItemEntity getData(int type) {
        IBaseMultiItemEntity data = null;
        switch (type) {
            case PRACTICE:
                data = mPracticeItem;
                break;
            default:
                break;
        }
        return data;
    }

    public void setPracticeItem(PracticeItem practiceItem) {
        mPracticeItem = practiceItem;
    }
}
