/*
 * Stores one classmate entry for a multi-type list and returns it when the list asks for view type
 * EXCELLENT_CLASSMATE; every other view type gets null.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity.ClassmateInfo;

public class ExcellentClassmateModel extends AbsBaseMultiItemModel {

    public static final int EXCELLENT_CLASSMATE = 1;

    private ClassmateInfo mClassmate;

    @Override
    public IBaseMultiItemEntity getData(int viewType) {
        switch (viewType) {
            case EXCELLENT_CLASSMATE:
                return mClassmate;
            default:
                break;
        }
        return null;
    }

    /**
     * Until this runs, getData returns null even for EXCELLENT_CLASSMATE.
     */
    public void setClassmate(ClassmateInfo classmate) {
        this.mClassmate = classmate;
    }
}
