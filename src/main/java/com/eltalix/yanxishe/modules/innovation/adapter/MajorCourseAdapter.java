/*
 * Builds the views for the innovation major-course list, where one adapter shows four kinds of
 * row: course, menu header, elective course and a "more electives" row. Each row type is
 * registered with its layout, and createCustomViewHolder builds the matching holder from the same
 * layout. Every holder gets the shared callback. Only the course holder also gets the
 * RecycledViewPool given to the constructor, and convert hands it the whole model before the base
 * binding runs.
 */
package com.eltalix.yanxishe.modules.innovation.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.innovation.modle.MajorCourseModel;
import com.eltalix.yanxishe.modules.innovation.viewholder.ElectiveCourseViewHolder;
import com.eltalix.yanxishe.modules.innovation.viewholder.MajorCourseMenuItemHolder;
import com.eltalix.yanxishe.modules.innovation.viewholder.MajorCourseViewHolder;
import com.eltalix.yanxishe.modules.main.viewholder.MoreElectiveViewholder;

public class MajorCourseAdapter extends AbsBaseMultiAdapter<MajorCourseModel> {

    /**
     * Pool passed in by the owner and only handed on to MajorCourseViewHolder instances, so all
     * course rows draw from this one pool rather than each making its own.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    public MajorCourseAdapter(IBaseMultiCallBack callBack,
                              RecyclerView.RecycledViewPool recycledViewPool) {
        super(callBack);
        this.recycledViewPool = recycledViewPool;
    }

    /**
     * Each type constant from MajorCourseModel is paired with a layout here. A new row type must
     * be added both here and in createCustomViewHolder, and the layout ids must match the ones
     * inflated below.
     */
    @Override
    protected void registerItemTypes() {
        addItemType(MajorCourseModel.TYPE_COURSE_ITEM, R.layout.item_innovation_major_course);
        addItemType(MajorCourseModel.TYPE_COURSE_MENU_ITEM,
                R.layout.item_innovation_major_course_menu_item);
        addItemType(MajorCourseModel.TYPE_ELECTIVE_COURSE_ITEM,
                R.layout.item_base_elective_course);
        addItemType(MajorCourseModel.TYPE_ELECTIVE_MORE_ITEM,
                R.layout.item_more_elective_course);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent,
                                                    int viewType,
                                                    IBaseMultiCallBack callBack) {
        // Each case inflates without attaching to the parent (false) so RecyclerView can attach
        // the view itself. Each builds its own holder class; the course holder takes the extra
        // view pool, while the menu, elective and "more" holders take only the callback.
        switch (viewType) {
            case MajorCourseModel.TYPE_COURSE_ITEM:
                MajorCourseViewHolder majorCourseViewHolder = new MajorCourseViewHolder(
                                    LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.item_innovation_major_course,
                                                    parent,
                                                    false),
                                    callBack,
                                    recycledViewPool);

                return majorCourseViewHolder;
            case MajorCourseModel.TYPE_COURSE_MENU_ITEM:
                MajorCourseMenuItemHolder majorCourseMenuItemHolder =
                        new MajorCourseMenuItemHolder(
                                LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_innovation_major_course_menu_item,
                                                parent,
                                                false),
                                callBack);

                return majorCourseMenuItemHolder;
            case MajorCourseModel.TYPE_ELECTIVE_COURSE_ITEM:
                ElectiveCourseViewHolder electiveCourseViewHolder = new ElectiveCourseViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_base_elective_course,
                                        parent,
                                        false),
                        callBack);

                return electiveCourseViewHolder;
            case MajorCourseModel.TYPE_ELECTIVE_MORE_ITEM:
                MoreElectiveViewholder moreElectiveViewholder = new MoreElectiveViewholder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_more_elective_course, parent, false),
                        callBack);
                return moreElectiveViewholder;
        }
        // A view type not listed above yields no holder at all.
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorCourseModel item) {
        // Only course rows need the full model, presumably so they can reach its elective
        // sub-models. It is set before super.convert so it is already in place when the base
        // binding runs.
        if (helper instanceof MajorCourseViewHolder) {
            ((MajorCourseViewHolder)helper).setMajorCourseModel(item);
        }
        super.convert(helper, item);
    }
}
