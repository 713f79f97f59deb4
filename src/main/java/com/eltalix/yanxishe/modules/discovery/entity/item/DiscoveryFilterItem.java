/*
 * Discovery-feed item for a filter block, holding a DiscoveryFilter whose module list is a list of
 * rows. getFilterItems flattens those rows column by column into one cached list, padding short
 * rows with empty modules so every column has one slot per row. getSelectModuleId falls back to
 * the first module of the first row when no selection is set, without storing that fallback.
 * getRowCount delegates to the filter and gives 0 when none is set.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFilter;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class DiscoveryFilterItem extends BaseDiscoveryItemEntity {

    private DiscoveryFilter mDiscoveryFilter;


    private SpannableStringBuilder mRichFilterModules;
    private ArrayList<DiscoveryFilter.FilterModule> mFilterItems;
    private String mSelectModuleId;

    public DiscoveryFilter getDiscoveryFilter() {
        return mDiscoveryFilter;
    }

    public void setDiscoveryFilter(DiscoveryFilter discoveryFilter) {
        mDiscoveryFilter = discoveryFilter;
    }

    /**
     * 按列展开各行模块，行内不足处补空模块
     */
    public List<DiscoveryFilter.FilterModule> getFilterItems() {
        // The cache is reused only when non-empty, so an empty result is rebuilt on each call, and
        // setting a new filter does not clear an earlier non-empty cache.
        if (!CollectionUtils.isEmpty(mFilterItems)) {
            return mFilterItems;
        }

        mFilterItems = new ArrayList<>();
        if (mDiscoveryFilter != null && !CollectionUtils.isEmpty(mDiscoveryFilter.getModule_list())) {
            List<List<DiscoveryFilter.FilterModule>> list = mDiscoveryFilter.getModule_list();
            boolean hasMore = true;
            int columnIndex = 0;
            while (hasMore) {
                hasMore = false;
                for (List<DiscoveryFilter.FilterModule> module : list) {
                    if (CollectionUtils.isValidIndex(module, columnIndex)) {
                        DiscoveryFilter.FilterModule filterModule = module.get(columnIndex);
                        mFilterItems.add(filterModule);
                        hasMore = true;
                    } else {
                        mFilterItems.add(new DiscoveryFilter.FilterModule());
                    }
                }
                // A pass that found no real module still appended one placeholder per row, so
                // those list.size() entries are removed. Example: rows of 2 and 1 give A0, B0, A1,
                // empty; the third pass adds two placeholders and removes them.
                if (!hasMore) {
                    mFilterItems.subList(mFilterItems.size() - list.size(), mFilterItems.size()).clear();
                }
                columnIndex++;
            }
        }
        return mFilterItems;
    }

    public int getRowCount() {
        if (mDiscoveryFilter!=null){
            return mDiscoveryFilter.getRowCount();
        }
        return 0;
    }

    public String getSelectModuleId() {
        if (TextUtils.isEmpty(mSelectModuleId)) {
            if (mDiscoveryFilter != null && !CollectionUtils.isEmpty(mDiscoveryFilter.getModule_list()) && !CollectionUtils.isEmpty(mDiscoveryFilter.getModule_list().get(0))) {
                return mDiscoveryFilter.getModule_list().get(0).get(0).getModule_id();
            }
        }
        return mSelectModuleId == null ? "" : mSelectModuleId;
    }

    public void setSelectModuleId(String selectModuleId) {
        mSelectModuleId = selectModuleId;
    }

}
