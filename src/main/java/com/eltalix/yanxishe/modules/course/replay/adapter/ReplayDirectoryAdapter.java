/*
 * Lays out a replay course directory as a multi-type list of ReplayDirectoryModel rows, with one
 * layout per row type. registerItemTypes ties each type constant to a layout, and
 * createCustomViewHolder builds the matching holder by inflating that same layout under the parent
 * without attaching it. The buy-SKU, selection-list and switch-old holders receive the shared
 * IBaseMultiCallBack, while the relate-course and common-title holders get only their view. Row
 * binding is left to the base class, and the adapter also carries an integer mode that callers can
 * read or change.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayDirectoryModel;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayDirectoryBuySkuHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayDirectorySelectionListHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayDirectorySwitchOdlHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroCommonTitleHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayRelateCourseViewHolder;

public class ReplayDirectoryAdapter extends AbsBaseMultiAdapter<ReplayDirectoryModel> {

    /**
     * Set at construction and replaced through setMode; within this adapter it is only stored and
     * returned by getMode.
     */
    private int mode;

    public ReplayDirectoryAdapter(IBaseMultiCallBack multiCallBack, int mode) {
        super(multiCallBack);
        this.mode = mode;
    }

    @Override
    protected void registerItemTypes() {
        // Every type registered here needs a matching case in createCustomViewHolder that inflates
        // the same layout, or the two will disagree.
        addItemType(ReplayDirectoryModel.TYPE_BUY_SKU_COURSE, R.layout.replay_directory_item_buy_sku);
        addItemType(ReplayDirectoryModel.TYPE_COURSE_SELECTION_LIST, R.layout.replay_directory_item_course_selection_list);
        addItemType(ReplayDirectoryModel.TYPE_RELATE_COURSE, R.layout.replay_intro_item_relate_course);
        addItemType(ReplayDirectoryModel.TYPE_COMMON_TITLE, R.layout.replay_intro_item_common_title);
        addItemType(ReplayDirectoryModel.TYPE_SWITCH_OLD, R.layout.replay_directory_item_switch_old);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack multiCallBack) {
        // Stays null and is returned when viewType matches none of the five cases, for example a
        // type that was never passed to addItemType in registerItemTypes.
        BaseViewHolder holder = null;
        switch (viewType) {
            case ReplayDirectoryModel.TYPE_BUY_SKU_COURSE:
                // Inflating with attachToParent false gives the row the parent's layout params
                // while leaving it to the list to attach the row itself.
                return new ReplayDirectoryBuySkuHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.replay_directory_item_buy_sku, parent, false), multiCallBack);
            case ReplayDirectoryModel.TYPE_COURSE_SELECTION_LIST:
                return new ReplayDirectorySelectionListHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.replay_directory_item_course_selection_list, parent, false), multiCallBack);
            case ReplayDirectoryModel.TYPE_RELATE_COURSE:
                // This holder and the common-title holder below are built from the inflated view
                // alone, without multiCallBack.
                return new ReplayRelateCourseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.replay_intro_item_relate_course, parent, false));
            case ReplayDirectoryModel.TYPE_COMMON_TITLE:
                return new ReplayIntroCommonTitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.replay_intro_item_common_title, parent, false));
            case ReplayDirectoryModel.TYPE_SWITCH_OLD:
                return new ReplayDirectorySwitchOdlHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.replay_directory_item_switch_old, parent, false), multiCallBack);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReplayDirectoryModel item) {
        // Only defers to the base implementation; no per-type binding is added here.
        super.convert(holder, item);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
