/*
 * Builds the rows of a multi-type list of CompanyHomeModel items. registerItemTypes pairs five
 * numeric view types with layouts, and createCustomViewHolder inflates the same layout for each
 * type and wraps it in its holder class. The numbers in the two methods must stay in step, because
 * a type with no case in the switch gets null instead of a holder.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.holder.HomeCourseHolder;
import com.eltalix.yanxishe.modules.company.holder.HomeLevelHolder;
import com.eltalix.yanxishe.modules.company.holder.HomeMyCourseHolder;
import com.eltalix.yanxishe.modules.company.holder.HomeSampleHolder;
import com.eltalix.yanxishe.modules.company.holder.HomeTitleHolder;
import com.eltalix.yanxishe.modules.company.model.CompanyHomeModel;

public class CompanyHomeAdapter extends AbsBaseMultiAdapter<CompanyHomeModel> {
    @Override
    protected void registerItemTypes() {
        // The type numbers are not in order and start at 2. Type 1 has no entry here.
        addItemType(4, R.layout.company_home_item_title);
        addItemType(2, R.layout.company_home_item_level);
        addItemType(3, R.layout.company_home_item_course_list);
        addItemType(5, R.layout.company_home_item_sample_list);
        addItemType(6, R.layout.company_special_home_bottom_layer);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType,
            IBaseMultiCallBack callback) {
        // Each inflate passes the parent for layout parameters but false for attach, since the
        // RecyclerView adds the row itself.
        switch (viewType) {
            case 4:
                return new HomeTitleHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.company_home_item_title,
                                parent,
                                false));
            case 2:
                return new HomeLevelHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.company_home_item_level, parent, false));
            case 3:
                return new HomeCourseHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.company_home_item_course_list, parent, false));
            case 5:
                return new HomeSampleHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.company_home_item_sample_list, parent, false));
            case 6:
                return new HomeMyCourseHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.company_special_home_bottom_layer, parent, false));
        }
        // Any type without a case gets null from here, registered or not.
        return null;
    }
}
