/*
 * A plain RecyclerView adapter that shows a list of CompanyCoursePackageBean items, one
 * HDCompanyModuleHolder per item, each inflated from the off-business module layout. setItems
 * swaps in a new list and refreshes every row.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.CompanyCoursePackageBean;
import com.eltalix.yanxishe.modules.company.holder.HDCompanyModuleHolder;

import java.util.ArrayList;

public class CompanyOffBusinessModuleAdapter extends RecyclerView.Adapter<HDCompanyModuleHolder> {

    /**
     * Null until setItems is first called. The list reference is held rather than copied, so later
     * changes to it show only after another notify.
     */
    private ArrayList<CompanyCoursePackageBean> items;

    @Override
    public void onBindViewHolder(@NonNull HDCompanyModuleHolder holder, int position) {
        holder.setData(items.get(position));
    }

    @NonNull
    @Override
    public HDCompanyModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View moduleView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_company_off_business_module, parent, false);
        return new HDCompanyModuleHolder(moduleView);
    }

    public void setItems(ArrayList<CompanyCoursePackageBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before setItems.
        return (items == null) ? 0 : items.size();
    }
}
