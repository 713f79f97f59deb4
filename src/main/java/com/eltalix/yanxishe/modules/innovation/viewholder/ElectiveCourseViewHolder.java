/*
 * Binds an elective-course row by passing the entity's course meta to the inherited
 * setElectiveCourseData, which handles all of the view work.
 */
package com.eltalix.yanxishe.modules.innovation.viewholder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.innovation.entity.ElectiveCourseItemEntity;
import com.eltalix.yanxishe.modules.main.viewholder.BaseElectiveCourseViewHolder;

public class ElectiveCourseViewHolder extends BaseElectiveCourseViewHolder<ElectiveCourseItemEntity> {

    public ElectiveCourseViewHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void setData(ElectiveCourseItemEntity data) {
        // data must be non-null here; a null course meta is passed through unchanged.
        setElectiveCourseData( data.getCourseMeta());
    }
}
