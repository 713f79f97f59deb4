/*
 * Shows module shortcuts in a nested list inside a HorizontalScrollMoreLayout. initView builds a
 * BaseQuickAdapter that renders each module's name and sets a CategoryLayoutManager built with 2.
 * The container's view-more callback opens the item's all-kind url. setData only swaps the nested
 * adapter's data and stores the item in mData, which both click paths read when they fire.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryModuleList;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryModuleListItem;
import com.eltalix.yanxishe.modules.discovery.widget.CategoryLayoutManager;
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalScrollMoreLayout;

import router.Router;

public class DiscoveryModuleListHolder extends DiscoveryBaseViewHolder<DiscoveryModuleListItem> {

    private RecyclerView mRvModules;
    private HorizontalScrollMoreLayout mScrollMoreLayout;
    private BaseQuickAdapter<DiscoveryModuleList.DiscoveryModule, BaseViewHolder> mAdapter;

    /**
     * Last bound item; the item-click and view-more listeners read it at tap time.
     */
    private DiscoveryModuleListItem mData;

    public DiscoveryModuleListHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mScrollMoreLayout = getView(R.id.scroll_more_layout);
        mRvModules = getView(R.id.rv_modules);

        mRvModules.setLayoutManager(new CategoryLayoutManager(2));
        mAdapter = new BaseQuickAdapter<DiscoveryModuleList.DiscoveryModule, BaseViewHolder>(R.layout.discovery_item_module_item) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, DiscoveryModuleList.DiscoveryModule item) {
                // Sets the module's getLine() value on the item view under the
                // CategoryLayoutManager tag key. It runs on every convert, so reused views carry
                // the current module's value.
                helper.itemView.setTag(R.id.CategoryLayoutManager_TAG_LINE, item.getLine());

                helper.setText(R.id.tv_module_name, item.getName());
            }
        };
        mRvModules.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the module from the nested adapter rather than the adapter argument; a
                // null module is skipped.
                DiscoveryModuleList.DiscoveryModule module = mAdapter.getItem(position);

                if(module != null){
                    // page_url is parsed straight into a Uri for the router; the click is then
                    // reported with the outer item and the module name.
                    Router.getInstance().build(Uri.parse(module.getPage_url())).navigation(mContext);
                    clickTrackWithElementName(mData, module.getName());
                }
            }
        });

        mScrollMoreLayout.setOnOnViewMoreListener(() -> {

            // Navigates only when the all-kind url is non-null, checked against the most recently
            // bound item.
            if(mData.getAllKindJumpUrl() != null){
                Router.getInstance().build(Uri.parse(mData.getAllKindJumpUrl())).navigation(mContext);
            }

        });

    }

    @Override
    public void setData(DiscoveryModuleListItem item) {
        this.mData = item;
        // setNewData replaces the nested list as a whole, so each bind shows only this item's
        // modules.
        mAdapter.setNewData(item.getDiscoveryModuleList());
    }
}
