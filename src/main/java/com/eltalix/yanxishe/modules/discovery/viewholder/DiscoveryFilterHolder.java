/*
 * Renders a filter card as a vertical stack of horizontal chip rows, one RecyclerView per inner
 * list of filter modules, with one module shown as selected. initView creates a view pool and one
 * click listener shared by all rows; setData rebuilds the rows from the item, and each row's
 * Adapter compares module ids with the selected id stored on the item. A click on an unselected
 * chip stores its id on the item, reports it to the callback when that callback implements
 * OnFilterModuleSelectListener, and then redraws every row. setData and createRecycleView rely on
 * fields set in initView.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFilter;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryFilterItem;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

public class DiscoveryFilterHolder extends DiscoveryBaseViewHolder<DiscoveryFilterItem> {

    private RelativeLayout mRecycleViewContainer;
    /**
     * One adapter per row currently shown; setData clears and refills it so notifyDataSetChanged
     * reaches only live rows.
     */
    private List<Adapter> mAdapters = new ArrayList<>();
    /**
     * Shared by all row RecyclerViews so chip view holders can be reused from one row to another.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    private BaseQuickAdapter.OnItemClickListener mItemClickListener;
    /**
     * The selection lives on this item object, so rebinding the same item shows the same chip as
     * selected.
     */
    private DiscoveryFilterItem mDiscoveryFilterItem;

    /**
     * Selections are reported only when the callback given to the constructor implements this;
     * cellIndex is the holder's adapter position plus one.
     */
    public interface OnFilterModuleSelectListener {
        /**
         * 通知模块被选择了
         *
         * @param cardId   card id
         * @param moduleId 点击的模块id
         */
        void onModuleSelected(String cardId, String moduleId, int cellIndex);

    }

    public DiscoveryFilterHolder(View itemView, BaseQuickAdapter baseQuickAdapter, IBaseMultiCallBack callBack) {
        super(itemView, baseQuickAdapter, callBack);
    }

    /**
     * Every row is redrawn because the newly selected chip and the previously selected one may sit
     * in different rows.
     */
    private void notifyDataSetChanged() {
        if (CollectionUtils.isEmpty(mAdapters)) {
            return;
        }
        for (Adapter mAdapter : mAdapters) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class so convert can read mDiscoveryFilterItem; setData assigns it before any row is
     * created.
     */
    public class Adapter extends BaseQuickAdapter<DiscoveryFilter.FilterModule, BaseViewHolder> {

        public Adapter() {
            super(R.layout.discovery_item_filter_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DiscoveryFilter.FilterModule item) {
            // TextUtils.equals also counts two null ids as equal, so a module without an id
            // matches a null selection.
            if (TextUtils.equals(item.getModule_id(), mDiscoveryFilterItem.getSelectModuleId())) {
                helper.setBackgroundRes(R.id.tv_filter_name, R.drawable.shape_cr_ecf3fe_r13);
                helper.setTextColor(R.id.tv_filter_name, 0xFF4287FB);
                helper.setTypeface(R.id.tv_filter_name, Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                helper.setBackgroundRes(R.id.tv_filter_name, R.drawable.shape_cr_f8f8f8_r13);
                helper.setTextColor(R.id.tv_filter_name, 0xFF888D98);
                helper.setTypeface(R.id.tv_filter_name, Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            helper.setText(R.id.tv_filter_name, item.getName());
        }
    }

    private RecyclerView createRecycleView(List<DiscoveryFilter.FilterModule> modules) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        // Sideways scrolling is turned off, so the row cannot be swiped.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(mRecycledViewPool);
        // A transparent 12dp divider leaves a gap between neighbouring chips.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(12.0F))
                .build());
        Adapter adapter = new Adapter();
        adapter.setNewData(modules);
        recyclerView.setAdapter(adapter);
        // Registering the adapter lets notifyDataSetChanged refresh this row after a selection.
        mAdapters.add(adapter);
        adapter.setOnItemClickListener(mItemClickListener);
        return recyclerView;
    }

    @Override
    public void initView() {
        mRecycleViewContainer = (RelativeLayout) getView(R.id.recycle_view_container);
        mRecycledViewPool = new RecyclerView.RecycledViewPool();
        // The adapter argument tells which row was clicked, so a single listener serves every row.
        mItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mDiscoveryFilterItem != null) {
                    List<DiscoveryFilter.FilterModule> list = adapter.getData();
                    // A stale position, or a click on the chip that is already selected, changes
                    // nothing.
                    if (CollectionUtils.isValidIndex(list, position) && !TextUtils.equals(mDiscoveryFilterItem.getSelectModuleId(), list.get(position).getModule_id())) {
                        mDiscoveryFilterItem.setSelectModuleId(list.get(position).getModule_id());
                        if (mIBaseItemCallBack instanceof OnFilterModuleSelectListener) {
                            ((OnFilterModuleSelectListener) mIBaseItemCallBack)
                                    .onModuleSelected(mDiscoveryFilterItem.getCardId(),
                                            list.get(position).getModule_id(),
                                            getBindingAdapterPosition() + 1);
                            clickTrackWithElementName(mDiscoveryFilterItem, list.get(position).getName());
                        }
                    }
                    // Runs even when the selection is unchanged, so all rows are redrawn on every
                    // click.
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public void setData(DiscoveryFilterItem item) {
        mDiscoveryFilterItem = item;
        // The holder may be rebound to another item, so old rows and their adapters are dropped
        // first.
        mRecycleViewContainer.removeAllViews();
        mAdapters.clear();
        // pId holds the view id of the previous row; the first row gets no BELOW rule and sits at
        // the top.
        int pId = 0;
        for (List<DiscoveryFilter.FilterModule> list : item.getDiscoveryFilter().getModule_list()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mRecycleViewContainer.getChildCount() != 0) {
                params.topMargin = ScreenUtils.getInstance().dpToPx(8.0F);
                params.addRule(RelativeLayout.BELOW, pId);
            }
            RecyclerView recycleView = createRecycleView(list);
            // The id is generated and set after the params are built, so the next row's BELOW rule
            // points at this one; e.g. three lists give row 2 below row 1 and row 3 below row 2,
            // each with an 8dp top margin.
            pId = View.generateViewId();
            recycleView.setId(pId);
            mRecycleViewContainer.addView(recycleView, params);
        }
    }
}
