/*
 * Lays out plan progress entries in a grid on a performance background, with one column per entry,
 * so all entries share one row. setDataList sets the column count from the list size before
 * passing the list to the base grid. createItemView builds or reuses an
 * HDCompanyPlanProgressItemView for each entry.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.PlanProgress;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

import java.util.List;

public class HDCompanyPlanProgressListView extends CustomHatGridView<PlanProgress> {

    public HDCompanyPlanProgressListView(Context context) {
        this(context, null);
    }

    public HDCompanyPlanProgressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The background is applied at construction, independent of any data.
        setBackgroundResource(R.drawable.bg_company_learn_together_performance);
    }


    @Override
    protected View createItemView(View convertView, ViewGroup parent, PlanProgress planProgress) {
        // A recycled view is reused only if it is already an item view; anything else is replaced
        // with a new one, so the cast below cannot fail.
        if(convertView == null || !(convertView instanceof HDCompanyPlanProgressItemView)){
            convertView = new HDCompanyPlanProgressItemView(getContext());
        }

        HDCompanyPlanProgressItemView itemView = (HDCompanyPlanProgressItemView) convertView;
        // Each reused cell is rebound with the current entry, which overwrites the icon and title
        // left from its previous entry.
        itemView.setData(planProgress);

        return convertView;
    }

    @Override
    protected void onItemClick(View view, PlanProgress planProgress) {

    }

    @Override
    public synchronized void setDataList(List<PlanProgress> data) {
        // A null or empty list returns without changing visibility or the current data, so the
        // previous content stays. Otherwise, for example, 4 entries give 4 columns.
        if (data == null || data.size() == 0) {
            return;
        }
        setVisibility(VISIBLE);
        setNumColumns(data.size());
        super.setDataList(data);
    }
}
