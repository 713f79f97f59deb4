/*
 * Row model for the draft list, holding one PracticeDraft and handing it to the list adapter when
 * asked for the single PRACTICE_DRAFT type.
 */
package com.eltalix.yanxishe.modules.practice.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.practice.entity.PracticeDraft;

/**
 * @desc 草稿ITEM
 */

public class PracticeDraftModel extends AbsBaseMultiItemModel {
    public final static int PRACTICE_DRAFT = 1;

    private PracticeDraft mPracticeDraft;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        IBaseMultiItemEntity data = null;
        switch (type) {
            case PRACTICE_DRAFT:
                data = getPracticeDraft();
                break;
            default:
                break;
        }

        return data;
    }

    private PracticeDraft getPracticeDraft() {
        return mPracticeDraft;
    }

    public void setPracticeDraft(PracticeDraft mPracticeDraft) {
        this.mPracticeDraft = mPracticeDraft;
    }
}
