/*
 * Holds three parts of one list entry (an apply prompt, classmate info and a guide row) and hands
 * back the part that matches the view type the list asks for. Each part is null until its setter
 * runs, and getData also returns null for any other view type.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity.ClassmateInfo;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity.ExcellentClassmateList;

public class ExcellentClassmateModel extends AbsBaseMultiItemModel {

    /**
     * getData switches on these ids: 1 gives the WantShow part, 2 the ClassmateInfo and 3 the
     * GuideBuy, so they must match the view types the list uses for those rows.
     */
    public static final int EXCELLENT_CLASSMATE_APPLY = 1;
    public static final int EXCELLENT_CLASSMATE_INFO = 2;
    public static final int EXCELLENT_CLASSMATE_JOIN_ELTALIX = 3;

    private ClassmateInfo mClassmate;
    private ExcellentClassmateList.WantShow mWantShow;
    private ExcellentClassmateList.GuideBuy guideBuy;

    public ClassmateInfo getClassmate() {
        return mClassmate;
    }

    public ExcellentClassmateList.WantShow getWantShow() {
        return mWantShow;
    }

    @Override
    public IBaseMultiItemEntity getData(int viewType) {
        switch (viewType) {
            case EXCELLENT_CLASSMATE_INFO:
                return mClassmate;

            case EXCELLENT_CLASSMATE_APPLY:
                return mWantShow;

            case EXCELLENT_CLASSMATE_JOIN_ELTALIX:
                return guideBuy;

            default:
                break;
        }
        return null;
    }

    public void setGuideBuy(ExcellentClassmateList.GuideBuy guideBuy) {
        this.guideBuy = guideBuy;
    }

    public ExcellentClassmateList.GuideBuy getGuideBuy() {
        return guideBuy;
    }

    public void setWantShow(ExcellentClassmateList.WantShow wantShow) {
        this.mWantShow = wantShow;
    }

    public void setClassmate(ClassmateInfo classmate) {
        this.mClassmate = classmate;
    }
}
