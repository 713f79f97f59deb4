/*
 * Search results with six view types: title, course, item divider, type divider, answer and empty
 * state. registerItemTypes maps each id to a layout, and createCustomViewHolder builds the
 * matching holder for the same id. Both tables must be changed together when a type is added.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.model.HDCompanySearchModel;

public class HDCompanySearchResultAdapter extends AbsBaseMultiAdapter<HDCompanySearchModel> {
    @Override
    protected void registerItemTypes() {
        // Provide definitions for each item type.
        addItemType(1, R.layout.item_company_search_title);
        // Ids 3 and 4 are both dividers but use separate layouts and separate holders.
        addItemType(3, R.layout.item_company_search_item_divider);
        addItemType(4, R.layout.item_company_search_type_divider);
        addItemType(2, R.layout.item_company_search_course);
        addItemType(5, R.layout.item_company_search_answer);
        addItemType(6, R.layout.item_company_search_empty);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType, IBaseMultiCallBack callBack) {
        // Each case inflates the same layout that registerItemTypes registered for that id, so the
        // holder's view lookups match the layout.
        switch (viewType) {
            case 1:
                return new CompanySearchTitleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_search_title, viewGroup, false), null);
            case 2:
                return new CompanySearchCourseHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_search_course, viewGroup, false), null);
            case 3:
                return new ItemDividerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_search_item_divider, viewGroup, false), null);
            case 4:
                return new TypeDividerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_search_type_divider, viewGroup, false), null);
            case 5:
                return new CompanySearchAnswerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_search_answer, viewGroup, false), null);
            case 6:
                return new EmptyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_search_empty, viewGroup, false), null);
        }
        return null;
    }
}
