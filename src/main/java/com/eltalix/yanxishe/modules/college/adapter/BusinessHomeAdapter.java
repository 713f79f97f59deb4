/*
 * Shows a mixed list of schedule cards and course info cards built from one list of
 * BusinessHomeDataModel items. The number an item returns from getItemType picks both the holder
 * that onCreateViewHolder builds and the branch that convert takes. Type 1 must therefore always
 * get a Sxy19NewScheduleVM and type 2 a CollegeBusinessCourseVM, or the casts in convert throw.
 * The click listener and source string given to the constructor are kept only to pass to those
 * holders.
 */
package com.eltalix.yanxishe.modules.college.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.BusinessHomeDataModel;
import com.eltalix.yanxishe.modules.college.vm.CollegeBusinessCourseVM;
import com.eltalix.yanxishe.modules.college.vm.Sxy19NewScheduleVM;

import java.util.List;

public class BusinessHomeAdapter extends BaseMultiItemQuickAdapter<BusinessHomeDataModel, BaseViewHolder> {
    /**
     * Passed into each schedule holder built in onCreateViewHolder.
     */
    private Sxy19NewScheduleVM.ScheduleItemClickListener scheduleCallback;
    /**
     * Passed into each course info holder built in onCreateViewHolder.
     */
    private String courseSource;

    public BusinessHomeAdapter(List<BusinessHomeDataModel> data, Sxy19NewScheduleVM.ScheduleItemClickListener scheduleCallback, String courseSource) {
        super(data);
        // 1: schedule card, 2: course info card
        addItemType(1, R.layout.item_sxy_schedule_list_cardv2);
        addItemType(2, R.layout.item_sxy_course_info_card);
        this.scheduleCallback = scheduleCallback;
        this.courseSource = courseSource;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessHomeDataModel item) {
        switch (item.getItemType()) {
            // Course cards receive only the item's class info, while schedule cards below receive
            // the whole item.
            case 2:
                ((CollegeBusinessCourseVM) helper).setData(item.getClassInfo());
                break;
            case 1:
                ((Sxy19NewScheduleVM) helper).setData(item);
                break;
            default:
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return new CollegeBusinessCourseVM(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sxy_course_info_card, null, false), courseSource);
            case 1:
                return new Sxy19NewScheduleVM(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sxy_schedule_list_cardv2, null, false), scheduleCallback);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
